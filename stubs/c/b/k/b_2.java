// Stand-in for AppCompat's ActionBarDrawerToggle (c.b.k.b): ties a DrawerLayout's start drawer to the
// activity's action bar home button, whose drawer arrow and description follow the drawer.
package c.b.k;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import c.b.l.a.d_2;

public class b_2 implements DrawerLayout.DrawerListener {
    // The action bar the indicator goes to.
    public final Delegate a_5;
    public final DrawerLayout b;
    // The drawer arrow.
    public d_2 c;
    // Drawer indicator enabled.
    public boolean e = true;
    // Descriptions of the home button: f while the drawer is closed (opens it), g while open (closes it).
    public final int f;
    public final int g;
    // The missing-navigation-icon warning was logged.
    public boolean h;

    public b_2(Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        a_5 = new Delegate(activity);
        b = drawerLayout;
        c = new d_2(activity);
        f = openDescRes;
        g = closeDescRes;
    }

    // Arrow position, 0 (closed) to 1 (open).
    public void e(float position) {
        c.setProgress(Math.max(0f, Math.min(1f, position)));
    }

    // Opens the start drawer, or closes it when open.
    public void f() {
        View drawer = b.e(Gravity.START);
        if (drawer != null && b.n(drawer)) {
            b.closeDrawer(Gravity.START);
        } else {
            b.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        e(offset);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        e(1f);
        if (e) {
            a_5.setDescription(g);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        e(0f);
        if (e) {
            a_5.setDescription(f);
        }
    }

    public static class Delegate {
        public final Activity activity;

        public Delegate(Activity activity) {
            this.activity = activity;
        }

        // Whether the action bar shows its home-as-up (navigation) button.
        public boolean b() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        // Sets the up indicator and its description.
        public void a(Drawable indicator, int descRes) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(indicator);
                bar.setHomeActionContentDescription(descRes);
            }
        }

        public void setDescription(int descRes) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeActionContentDescription(descRes);
            }
        }
    }
}
