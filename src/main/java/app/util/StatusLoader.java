package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a status viewer launch once loading is done. Nothing has to be fetched before a launch, so
 * loading completes on the main thread's next turn.
 */
public class StatusLoader {
    public static StatusLoader instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized StatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new StatusLoader();
        }
        return instance;
    }

    public void load(Context context, LaunchCallback callback) {
        handler.post(callback::onComplete);
    }
}
