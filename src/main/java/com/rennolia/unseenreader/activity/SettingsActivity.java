package com.rennolia.unseenreader.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.ui.fragment.SettingsFragment;

/**
 * Hosts SettingsFragment. Deleting all data ends with result 666, which the main screen reads to
 * clear its chats.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsFragment fragment = new SettingsFragment();
        fragment.deleteallpopup = preference -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.P.mTitle = getString(R.string.settings_delete_all_confirm);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppDatabase.getInstance(SettingsActivity.this).clearAllTables();
                    setResult(666);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, null);
            builder.show();
            return true;
        };
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
