// Stand-in for AndroidX Fragment: a framework android.app.Fragment, whose lifecycle members the app
// overrides directly; this adds what the framework lacks.
package androidx.fragment.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {
    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
