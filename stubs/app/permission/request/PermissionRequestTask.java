// Stand-in for the runtime-permission library: one pending request, asked through its helper
// fragment; the framework's answer goes to the listeners.
package app.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionRequestTask implements PermissionRequest {
    public final Activity activity;
    public final String[] permissions;
    public final int requestCode;
    public final PermissionGrantListener grantListener;
    public final PermissionRationaleListener rationaleListener;
    public PermissionRequestFragment helper;

    public PermissionRequestTask(Activity activity, String[] permissions, int requestCode,
                                 PermissionGrantListener grantListener,
                                 PermissionRationaleListener rationaleListener) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.grantListener = grantListener;
        this.rationaleListener = rationaleListener;
    }

    public void onResult(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            release();
            grantListener.onPermissionGranted(requestCode);
        } else {
            rationaleListener.onPermissionDenied(this, requestCode);
        }
    }

    // Gives the request up without the permissions.
    public void cancel() {
        release();
        grantListener.onPermissionRequestFinished(requestCode);
    }

    public void release() {
        if (helper != null && !activity.isDestroyed()) {
            activity.getFragmentManager().beginTransaction().remove(helper).commitAllowingStateLoss();
        }
        helper = null;
    }
}
