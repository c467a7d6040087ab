/*
 * Holds a fragment and a prepared Intent and, when onComplete is called, starts that Intent from
 * the fragment, so a launch can wait until other work finishes.
 */
package app.ui.fragment;

import android.content.Intent;

import app.util.LaunchCallback;

public class IntentLaunchCallback implements LaunchCallback {
    public final StatusFragment fragment;
    public final Intent intent;

    public IntentLaunchCallback(StatusFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onComplete() {
        this.fragment.startActivity(this.intent);
    }
}
