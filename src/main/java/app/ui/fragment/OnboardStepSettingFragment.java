/*
 * Shows an onboarding page with three setup rows: a vendor auto-start or battery settings
 * shortcut, notification access for NotificationListener, and storage permissions. onCreateView
 * binds the buttons, probes a fixed list of vendor settings activities and hides the auto-start
 * row when none resolves. update() sets each button to "enable" or "enabled" from the live
 * permission and setting state; it runs once at creation and again on every resume, so coming back
 * from a settings screen refreshes the buttons. The storage request reports back through this
 * fragment's grant and rationale callbacks, which show dialogs or change the storage button.
 */
package app.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.R;

import app.permission.request.PermissionGrantListener;
import app.permission.request.PermissionRationaleListener;
import app.permission.request.PermissionRequest;
import app.permission.request.PermissionRequestTask;
import app.permission.request.builder.PermissionRequestBuilder;

import java.util.List;

public class OnboardStepSettingFragment extends Fragment implements PermissionGrantListener, PermissionRationaleListener {
    public Button autoStartButton;
    public RelativeLayout autoStartWrapper;
    /**
     * The hosting activity, captured in onCreateView; update() and both dialogs use it, so it must
     * be set before update() first runs.
     */
    public Context contextOuter;
    public Button mediaFilesPermButton;
    public Button notificationListenerButton;

    // Requests the storage permissions, reporting back to this fragment
    public static void requestMediaPermissions(OnboardStepSettingFragment onboardStepSettingFragment) {
        // A null fragment ends in a NullPointerException from throw null before any request is
        // built.
        if (onboardStepSettingFragment == null) {
            throw null;
        }
        PermissionRequestBuilder permissionRequestBuilder = new PermissionRequestBuilder(onboardStepSettingFragment);
        // Both storage permissions are asked for together, matching the pair that update() checks
        // before it marks the button enabled.
        permissionRequestBuilder.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        permissionRequestBuilder.rationaleListener = onboardStepSettingFragment;
        permissionRequestBuilder.grantListener = onboardStepSettingFragment;
        permissionRequestBuilder.request(20);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contextOuter = getActivity();
        View inflate = layoutInflater.inflate(R.layout.onboard_step_setting, viewGroup, false);
        this.autoStartWrapper = (RelativeLayout) inflate.findViewById(R.id.onboard_step_setting_wrapper_auto_startup);
        this.autoStartButton = (Button) inflate.findViewById(R.id.onboard_step_setting_button_auto_startup);
        this.mediaFilesPermButton = (Button) inflate.findViewById(R.id.onboard_step_setting_button_media_files_perm);
        this.notificationListenerButton = (Button) inflate.findViewById(R.id.onboard_step_setting_button_notification_listener);
        // Runs after the buttons are bound, because update() writes their text and enabled state.
        update();
        // intent receives a component only when a candidate resolves; intent2 is a probe reused
        // for every candidate, so its target changes on each pass.
        final Intent intent = new Intent();
        final Intent intent2 = new Intent();
        final PackageManager packageManager = requireContext().getPackageManager();
        // Use the first known vendor auto-start / battery settings screen that resolves on this device
        for (String[] entry : new String[][]{new String[]{"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"}, new String[]{"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"}, new String[]{"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"}, new String[]{"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"}, new String[]{"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}, new String[]{"com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings"}, new String[]{"com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"}, new String[]{"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"}, new String[]{"com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"}, new String[]{"com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"}, new String[]{"com.samsung.android.sm", "com.samsung.android.sm.battery.ui.BatteryActivity"}}) {
            // The loop breaks on the first match, so for example a device that resolves both
            // com.samsung.android.lool and com.samsung.android.sm gets the earlier lool entry.
            intent2.setClassName(entry[0], entry[1]);
            if (isActivityAvailable(packageManager, intent2)) {
                intent.setClassName(entry[0], entry[1]);
                break;
            }
        }
        // Rechecks the chosen intent, which carries no component if nothing matched; when it does
        // not resolve, the whole auto-start row is hidden (8 is View.GONE).
        if (!isActivityAvailable(packageManager, intent)) {
            this.autoStartWrapper.setVisibility(8);
        }
        this.autoStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Availability is checked again at click time, then a short toast (duration 0)
                // shows before the settings screen opens.
                if (checkActivityAvailable(OnboardStepSettingFragment.this, packageManager, intent)) {
                    Toast.makeText(OnboardStepSettingFragment.this.getContext(), OnboardStepSettingFragment.this.getResources().getString(R.string.onboarding_step_setting_autostart_toast), 0).show();
                    OnboardStepSettingFragment.this.startActivity(intent);
                }
            }
        });
        this.notificationListenerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system notification access screen; update() in onResume refreshes the
                // button when the user comes back.
                Intent intent3 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                OnboardStepSettingFragment.this.startActivity(intent3);
            }
        });
        this.mediaFilesPermButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnboardStepSettingFragment.requestMediaPermissions(OnboardStepSettingFragment.this);
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    /**
     * Storage counts as enabled only when both permissions are granted; with READ granted but
     * WRITE denied, for example, the button stays on Enable.
     */
    public final void update() {
        if (ContextCompat.checkSelfPermission(this.contextOuter, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.contextOuter, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            updateMediaPermButton(false);
        } else {
            updateMediaPermButton(true);
        }
        ComponentName componentName = new ComponentName(this.contextOuter, NotificationListener.class);
        // The secure setting lists enabled listener components as flattened names. A null value
        // means none is enabled, and a substring match on this app's NotificationListener counts
        // as enabled, which also disables the button because nothing is left to do.
        String string = Settings.Secure.getString(this.contextOuter.getContentResolver(), "enabled_notification_listeners");
        boolean contains = string != null && string.contains(componentName.flattenToString());
        if (!contains) {
            this.notificationListenerButton.setText(getResources().getString(R.string.enable));
            this.notificationListenerButton.setEnabled(true);
        } else {
            this.notificationListenerButton.setText(getResources().getString(R.string.enabled));
            this.notificationListenerButton.setEnabled(false);
        }
    }

    /**
     * true shows a clickable Enable label; false shows a disabled Enabled label.
     */
    public final void updateMediaPermButton(boolean needsPermission) {
        if (needsPermission) {
            this.mediaFilesPermButton.setText(getResources().getString(R.string.enable));
            this.mediaFilesPermButton.setEnabled(true);
        } else {
            this.mediaFilesPermButton.setText(getResources().getString(R.string.enabled));
            this.mediaFilesPermButton.setEnabled(false);
        }
    }

    /**
     * Static entry point the auto-start click listener uses to reach isActivityAvailable.
     */
    public static boolean checkActivityAvailable(OnboardStepSettingFragment onboardStepSettingFragment, PackageManager packageManager, Intent intent) {
        return onboardStepSettingFragment.isActivityAvailable(packageManager, intent);
    }

    /**
     * True only when the device reports the telephony feature and at least one activity resolves
     * the intent; without telephony every candidate fails, so the auto-start row is hidden.
     */
    public final boolean isActivityAvailable(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        return packageManager.hasSystemFeature("android.hardware.telephony") && queryIntentActivities != null && queryIntentActivities.size() >= 1;
    }

    @Override
    public void onPermissionRequestFinished(int i) {
        // Puts the storage button back to Enable; the next update() in onResume reads the real
        // grants again.
        updateMediaPermButton(true);
    }

    @Override
    public void onPermissionGranted(int i) {
        // Marks storage as granted at once, without waiting for onResume.
        updateMediaPermButton(false);
    }

    @Override
    public void showRationale(final PermissionRequest permissionRequest, int i) {
        // The dialog sets a title but no message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.contextOuter);
        String string = getResources().getString(R.string.activity_main_request_perm_title_popup);
        builder.P.mTitle = string;
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // OK asks again for the same permissions with the same request code through the
                // task's helper; Cancel only closes the dialog.
                PermissionRequestTask request = (PermissionRequestTask) permissionRequest;
                request.helper.requestPermissions(request.permissions, request.requestCode);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.show();
    }

    /**
     * Same dialog shape as showRationale, but OK cancels the request instead.
     */
    @Override
    public void onPermissionDenied(final PermissionRequest permissionRequest, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.contextOuter);
        // Uses a different title string from the rationale dialog.
        String string = getResources().getString(R.string.activity_main_request_perm_title);
        builder.P.mTitle = string;
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ((PermissionRequestTask) permissionRequest).cancel();
            }
        });
        // Cancel closes the dialog and leaves the request as it is.
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.show();
    }
}
