package com.rennolia.unseenreader.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the app by finishing its open screens.
 */
public class ExitHelper {
    public static final List<Activity> openActivities = new ArrayList<>();

    public static void exitApp() {
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
    }
}
