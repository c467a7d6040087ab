package app.util;

/**
 * Told once StatusLoader has finished loading.
 */
public interface LaunchCallback {
    void onComplete();
}
