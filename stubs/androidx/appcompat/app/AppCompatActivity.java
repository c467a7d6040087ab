// Stand-in for AndroidX AppCompatActivity: a framework Activity whose toolbar becomes the action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager fragments;

    // The support fragment manager, over the framework one.
    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            fragments = new FragmentManager(getFragmentManager());
        }
        return fragments;
    }

    // Sets the toolbar as the action bar (the theme must have no framework action bar).
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // The action bar, or null when there is none.
    public ActionBar getSupportActionBar() {
        // Each call wraps the bar in a new ActionBar object, unlike AppCompat, which hands back
        // the same instance every time.
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
