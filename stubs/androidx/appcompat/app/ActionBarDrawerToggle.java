// Stand-in for AppCompat's ActionBarDrawerToggle: ties a DrawerLayout's start drawer to the
// activity's action bar home button, whose drawer arrow and description follow the drawer.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    // The action bar the indicator goes to.
    public final Delegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    public DrawerArrowDrawable mSlider;
    public boolean mDrawerIndicatorEnabled = true;
    // Home button descriptions: the open one while the drawer is closed, the close one while open.
    public final int mOpenDrawerContentDescRes;
    public final int mCloseDrawerContentDescRes;
    // The missing-navigation-icon warning was logged.
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        mActivityImpl = new Delegate(activity);
        mDrawerLayout = drawerLayout;
        mSlider = new DrawerArrowDrawable(activity);
        mOpenDrawerContentDescRes = openDescRes;
        mCloseDrawerContentDescRes = closeDescRes;
    }

    // Arrow position, 0 (closed) to 1 (open).
    public void setPosition(float position) {
        mSlider.setProgress(Math.max(0f, Math.min(1f, position)));
    }

    // Opens the start drawer, or closes it when open.
    public void toggle() {
        // Lock modes are not checked here, unlike AppCompat's toggle, which leaves a start drawer
        // that is locked open or locked closed as it is.
        View drawer = mDrawerLayout.findDrawerWithGravity(Gravity.START);
        if (drawer != null && mDrawerLayout.isDrawerOpen(drawer)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        setPosition(offset);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        setPosition(1f);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setDescription(mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        setPosition(0f);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setDescription(mOpenDrawerContentDescRes);
        }
    }

    public static class Delegate {
        public final Activity activity;

        public Delegate(Activity activity) {
            this.activity = activity;
        }

        // Whether the action bar shows its home-as-up (navigation) button.
        public boolean isNavigationVisible() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        // Sets the up indicator and its description.
        public void setActionBarUpIndicator(Drawable indicator, int descRes) {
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
