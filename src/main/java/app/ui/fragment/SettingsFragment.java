/*
 * Builds the settings screen from a preference XML and attaches click handlers by preference key:
 * rating and sharing the app, opening a store developer page, and starting or stopping
 * NotificationListener. The service row's summary reflects serviceStatusRunning, which
 * isNotifServiceRunning reads from the system's running-service list, both at creation and after
 * each toggle. context holds the application context when one is available, and it is used for the
 * service lookup, start and stop.
 */
package app.ui.fragment;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.R;

import java.io.File;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Application context when getContext() returned one; it stays null otherwise, and then
     * isNotifServiceRunning reports false.
     */
    public Context context;
    public Preference.OnPreferenceClickListener deleteallpopup;
    public Preference delteAllPreference;
    public Preference moreAppPreference;
    public Preference rateusPreference;
    public int requestcode = 198;
    public Preference serviceStatusPref;
    /**
     * Cached running state; updateServiceStatus reads this flag instead of asking the system.
     */
    public boolean serviceStatusRunning = false;
    public Preference shareAppPreference;

    public final boolean isNotifServiceRunning() {
        // With no context, or while the fragment is not added, the service counts as stopped.
        if (this.context == null || !isAdded()) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService("activity");
        if (activityManager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo :
                activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationListener.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final void updateServiceStatus() {
        Preference preference = this.serviceStatusPref;
        // The preference is looked up in onCreate, so a call made before then does nothing.
        if (preference == null) {
            return;
        }
        preference.setSummary(this.serviceStatusRunning ? R.string.settings_fragment_text_status_running : R.string.settings_fragment_text_status_stopped);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
        Context contextFetch = this.context;
        if (contextFetch != null) {
            this.context = contextFetch.getApplicationContext();
        }
        addPreferencesFromResource(R.xml.preference);
        this.rateusPreference = findPreference("rateus");
        this.shareAppPreference = findPreference("sharethisapp");
        this.moreAppPreference = findPreference("moreapp");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.app_name), 0);
        final String string = getResources().getString(R.string.foldername);
        String str = sharedPreferences.getString("path", "DEFAULT").equals("DEFAULT") ? Environment.getExternalStorageDirectory() + File.separator + string + File.separator : sharedPreferences.getString("path", "DEFAULT");
        this.rateusPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The market: scheme opens an installed store app; if no activity handles it,
                    // the catch tries again with the web URL.
                    SettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SettingsFragment.this.getActivity().getPackageName())));
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    SettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SettingsFragment.this.getActivity().getPackageName())));
                    return true;
                }
            }
        });
        this.shareAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shares a plain-text message with the store link through any app that accepts a
                // text/plain SEND intent.
                String string2 = "Hey my friend check out this app\n https://play.google.com/store/apps/details?id=" + SettingsFragment.this.getActivity().getPackageName() + " \n";
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", string2);
                SettingsFragment.this.getActivity().startActivity(intent);
                return true;
            }
        });
        this.moreAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // If no activity can open the page, the error is logged and the click still
                    // counts as handled.
                    SettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                    return true;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    return true;
                }
            }
        });
        this.serviceStatusPref = findPreference("serviceStatus");
        this.serviceStatusPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Toggle the listener service and refresh the shown status
                boolean serviceRunning = SettingsFragment.this.isNotifServiceRunning();
                Intent intent = new Intent(SettingsFragment.this.context, NotificationListener.class);
                // The branch uses the state read just now rather than the cached flag, so a
                // service stopped elsewhere is started instead of stopped again.
                if (serviceRunning) {
                    SettingsFragment.this.context.stopService(intent);
                } else {
                    SettingsFragment.this.context.startService(intent);
                }
                // The status is read back from the system after the call instead of being assumed
                // from the branch taken.
                SettingsFragment.this.serviceStatusRunning = SettingsFragment.this.isNotifServiceRunning();
                SettingsFragment.this.updateServiceStatus();
                return true;
            }
        });
        // This first call shows the default false flag as stopped; the summary is corrected once
        // the real state is read below.
        updateServiceStatus();
        this.delteAllPreference = findPreference("deleteall");
        this.delteAllPreference.setOnPreferenceClickListener(this.deleteallpopup);
        // Reads the actual service state so that the summary set next matches the system.
        this.serviceStatusRunning = isNotifServiceRunning();
        updateServiceStatus();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
