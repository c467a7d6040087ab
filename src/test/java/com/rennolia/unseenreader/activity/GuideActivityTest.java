/*
 * Checks the settings step of the onboarding guide, page 1 of its pager, with its
 * notification-access, media-permission and auto-start buttons. The media permission flow runs
 * through a PermissionRequestFragment tagged permission-request-20, which asks for both storage
 * permissions with request code 20. Tests answer it by calling its onRequestPermissionsResult
 * directly, and they read dialogs and started intents from Robolectric shadows.
 */
package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.R;

import app.permission.request.PermissionRequestFragment;
import app.ui.fragment.OnboardStepSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettingStep and read by the helpers below.
     */
    private GuideActivity activity;

    /**
     * Builds the guide, moves the pager to page 1 and idles the looper so the page fragment is
     * attached before it is looked up by its pager tag.
     */
    private OnboardStepSettingFragment openSettingStep() {
        activity = Robolectric.buildActivity(GuideActivity.class, GuideActivity.newIntent(app)).setup().get();
        ViewPager pager = activity.findViewById(R.id.guide_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (OnboardStepSettingFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.guide_pager + ":1");
    }

    private void tapMediaButton(OnboardStepSettingFragment step) {
        step.mediaFilesPermButton.performClick();
        // Idled so that work the tap posts has run before the test checks for a request or a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerRequest(int result) {
        // Looks up the request fragment the tap added. If the tap added none, the lookup returns
        // null and the next line fails.
        PermissionRequestFragment helper = (PermissionRequestFragment) activity.getFragmentManager()
                .findFragmentByTag("permission-request-20");
        // Both permissions get the same result, matching the pair the request asks for.
        helper.onRequestPermissionsResult(20, new String[]{WRITE, READ}, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The framework asks for permissions through its permission screen.
    private void assertRequested() {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertEquals(20, request.requestCode);
    }

    /**
     * Presses a button of the most recent AlertDialog, such as BUTTON_POSITIVE, then idles so its
     * handlers run.
     */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guidePagesFromWelcomeToTheSettingStep() {
        // With this app's listener already enabled, the notification button reads Enabled and is
        // disabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        OnboardStepSettingFragment step = openSettingStep();

        // No auto-start activity is registered in this test, so that row stays hidden.
        assertEquals(View.GONE, step.autoStartWrapper.getVisibility());
        assertEquals("Enable", step.mediaFilesPermButton.getText().toString());
        assertEquals("Enabled", step.notificationListenerButton.getText().toString());
        assertFalse(step.notificationListenerButton.isEnabled());

        tapMediaButton(step);
        assertRequested();
        // The shadow grant comes before the callback, so permission checks already read granted
        // when the result is handled. The button then reads Enabled and is disabled.
        shadowOf(app).grantPermissions(WRITE, READ);
        answerRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals("Enabled", step.mediaFilesPermButton.getText().toString());
        assertFalse(step.mediaFilesPermButton.isEnabled());
    }

    @Test
    public void notificationButtonOpensTheListenerSettings() {
        // With no listener entry set, the button reads Enable and opens the system listener
        // settings.
        OnboardStepSettingFragment step = openSettingStep();
        Button button = step.notificationListenerButton;
        assertEquals("Enable", button.getText().toString());

        button.performClick();

        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleAsksAgainOnOk() {
        // With a rationale expected for WRITE, the tap shows a dialog and starts no request until
        // the dialog's positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        OnboardStepSettingFragment step = openSettingStep();

        tapMediaButton(step);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        press(AlertDialog.BUTTON_POSITIVE);

        assertRequested();
    }

    @Test
    public void deniedShowsTheDialogWhoseOkCancelsTheRequest() {
        OnboardStepSettingFragment step = openSettingStep();
        tapMediaButton(step);

        // A denial shows a dialog whose positive button gives up the request. The button stays at
        // Enable and enabled, and the request fragment is removed.
        answerRequest(PackageManager.PERMISSION_DENIED);
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Enable", step.mediaFilesPermButton.getText().toString());
        assertTrue(step.mediaFilesPermButton.isEnabled());
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("permission-request-20"));
    }

    @Test
    public void vendorAutoStartScreenIsOfferedWhenItResolves() {
        ComponentName vendor = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // With the vendor auto-start activity registered and the telephony feature set, the step
        // shows its auto-start row. Tapping it starts that exact component and shows the autostart
        // toast.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vendor);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        OnboardStepSettingFragment step = openSettingStep();
        assertEquals(View.VISIBLE, step.autoStartWrapper.getVisibility());

        step.autoStartButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(vendor, started.getComponent());
        assertEquals(app.getString(R.string.onboarding_step_setting_autostart_toast), ShadowToast.getTextOfLatestToast());
    }
}
