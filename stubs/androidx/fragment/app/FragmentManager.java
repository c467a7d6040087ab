// Stand-in for AndroidX's FragmentManager: hands on to the activity's framework FragmentManager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {
    public final android.app.FragmentManager fragments;

    public FragmentManager(android.app.FragmentManager fragments) {
        this.fragments = fragments;
    }

    // Finds a fragment by its tag.
    public Fragment findFragmentByTag(String tag) {
        return fragments.findFragmentByTag(tag);
    }
}
