/*
 * Runs the app from its launch intent and follows activities that immediately start another and
 * finish. For each screen it reaches, it prints the visible texts and writes a PNG. If the first
 * screen has the terms accept button, it taps it and follows the activity started next, so the
 * terms screen becomes file 1 and the main screen file 2.
 */
package com.rennolia.unseenreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): launches the app as its launcher icon would, on a first launch, prints
 * what each screen shows and saves it as target/screens/<n>-<screen>.png. The terms screen comes
 * first; accepting them opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts the screens shown. It is pre-incremented in show, so file numbers start at 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = follow(launch);
        show(activity);
        if (activity.findViewById(R.id.terms_accept_button) != null) {
            activity.findViewById(R.id.terms_accept_button).performClick();
            show(follow(shadowOf(activity).getNextStartedActivity()));
        }
    }

    // Starts the activity the intent names and, while it hands on to another and finishes, that one.
    private static Activity follow(Intent intent) throws Exception {
        // Loads the class named by the intent's component. An intent without a component would
        // throw here, which is why implicit intents are skipped below.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Started intents without a component, such as implicit settings actions, are skipped
        // until an explicit one is found or none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The recursion follows a chain of forwarding activities and stops at the first one that
        // is not finishing or that started nothing explicit.
        return activity.isFinishing() && next != null ? follow(next) : activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // setup() has laid out the decor view; a zero width or height would make createBitmap
        // throw. NATIVE graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files land in target/screens, relative to the working directory.
        File out = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
