/*
 * Exercises the preference screen of SettingsActivity under Robolectric. Each test clicks a
 * preference row by key, then checks the intent started, the service started or stopped, the
 * status summary, or the database and the activity result. The activity and fragment are built as
 * fields, so every test gets a fresh, resumed screen. click looks up the list position of the
 * preference with the given key, performs an item click there, then idles the main looper so
 * dialogs and posted work settle before any assertion.
 */
package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.Chat;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final AppRule rule = new AppRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupActivity runs create through resume, so the preference fragment is already attached to
     * android.R.id.content when the next field reads it; field initializers run in order, so
     * fragment must stay after activity.
     */
    private final SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    private final PreferenceFragment fragment =
            (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

    private void click(String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity against findPreference(key); an unknown key clicks nothing.
            // getView(i, null, list) builds a fresh row view to hand over as the clicked view.
            if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary() {
        return fragment.findPreference("serviceStatus").getSummary().toString();
    }

    @Test
    public void rowsOpenTheStoreShareAndMoreApps() {
        // With no running services reported, the status row reads "Stopped".
        assertEquals("Stopped", summary());

        // Each click records one started intent and getNextStartedActivity pops them in order, so
        // every assertion reads the intent from the click just before it.
        click("rateus");
        assertEquals("market://details?id=com.rennolia.unseenreader",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click("sharethisapp");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.rennolia.unseenreader"));
        click("moreapp");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/dev"));
    }

    @Test
    public void withoutAStoreAppRatingOpensTheWebPage() {
        // With checkActivities on, an intent that no registered activity resolves cannot be
        // started, so the market link fails and rating has to fall back to the web store page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.rennolia.unseenreader"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the https store intent resolves, to a made-up browser entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        click("rateus");

        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void statusRowStartsOrStopsTheListenerAndShowsWhatTheSystemReports() {
        // While stopped, a click starts the listener, but the summary still reads "Stopped"
        // because the shadow ActivityManager reports nothing running.
        click("serviceStatus");
        assertEquals(NotificationListener.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Stopped", summary());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationListener.class);
        // Reporting the listener as running makes the next click stop it. The summary then reads
        // "Running", because it shows what the system reports, not what the click did.
        shadowOf((ActivityManager) app.getSystemService("activity")).setServices(Collections.singletonList(running));
        click("serviceStatus");

        assertEquals(NotificationListener.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Running", summary());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheDatabaseAndReturns666() {
        Chat chat = new Chat();
        chat.platform = "whatsapp";
        // Only the platform is set, which is enough for getLatest("whatsapp", ...) to find the
        // row.
        AppDatabase.getInstance(app).conversationDao().insert(chat);

        click("deleteall");
        // The negative button leaves the chat in place and sets no 666 result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppDatabase.getInstance(app).conversationDao().getLatest("whatsapp", 10).size());
        assertNotEquals(666, shadowOf(activity).getResultCode());

        click("deleteall");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Confirming empties the database and sets result code 666, the code
        // WhatsappMainActivityTest uses to clear the messages tab.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDatabase.getInstance(app).conversationDao().getLatest("whatsapp", 10).isEmpty());
        assertEquals(666, shadowOf(activity).getResultCode());
    }
}
