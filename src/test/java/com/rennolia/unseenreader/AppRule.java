/*
 * A JUnit rule shared by the screen and listener tests. It hands each test the application and a
 * list of started controllers, and clears shared singletons and static lists on both sides of the
 * test. Screens should be started through start or openMain so that they land in opened and get
 * torn down in order.
 */
package com.rennolia.unseenreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rennolia.unseenreader.activity.WhatsappMainActivity;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.client.ClientHelper;
import app.reader.core.billing.BillingManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test gets its own AppDatabase (the singleton outlives a Robolectric test's files) and an
 * empty store; the activities it started are destroyed after it, which stops their fragments'
 * refresh timers from reaching the next test's database.
 */
public class AppRule extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller started through start, in order. Tests may also add their own, as the
     * restore test does.
     */
    public final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        AppDatabase.instance = null;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            // Controllers that are already destroyed are skipped, because a test may have
            // destroyed one itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (AppDatabase.instance != null) {
            // The open helper is closed before the reference is dropped, so no open database
            // carries into the next test.
            AppDatabase.instance.mOpenHelper.helper.close();
        }
        AppDatabase.instance = null;
        BillingManager.getInstance(app).release();
        ClientHelper.products.clear();
        ClientHelper.purchases.clear();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the window visible. The main looper is
        // then idled so that work posted during startup finishes before the test reads views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // The main screen as a returning user with storage access sees it.
    public WhatsappMainActivity openMain() {
        // commit() writes synchronously, so the flag TermsOfServiceActivity sets on accept is
        // already stored when the main screen reads it.
        app.getSharedPreferences(app.getString(R.string.pref_appname), 0).edit()
                .putBoolean(app.getString(R.string.is_first_time), false).commit();
        grantStorage();
        return start(WhatsappMainActivity.class, null);
    }

    // The fragment of the main screen's page at that position.
    public static <T> T page(WhatsappMainActivity main, int position) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>. The
        // cast to T is unchecked, so a wrong type fails at the caller.
        return (T) main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }
}
