/*
 * Shows the terms layout and waits on its accept button, which is the only way forward from this
 * screen.
 */
package com.rennolia.unseenreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennolia.unseenreader.R;

/**
 * Shown on the first launch: accepting the terms records that and opens the main screen.
 */
public class TermsOfServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.terms_accept_button).setOnClickListener(v -> {
            // The flag goes into the app's private preferences under is_first_time. apply()
            // updates the in-memory value at once and writes to disk later, so the main screen
            // started next already reads false.
            getSharedPreferences(getString(R.string.pref_appname), MODE_PRIVATE).edit()
                    .putBoolean(getString(R.string.is_first_time), false).apply();
            startActivity(new Intent(this, WhatsappMainActivity.class));
            // finish() removes the terms screen from the back stack, so Back from the main screen
            // does not return here.
            finish();
        });
    }
}
