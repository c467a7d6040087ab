// Stand-in for the runtime-permission library's builder: request(code) reports a grant at once,
// asks for a rationale when the framework says to show one, else makes the framework request.
package app.permission.request.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import app.permission.request.PermissionGrantListener;
import app.permission.request.PermissionRationaleListener;
import app.permission.request.PermissionRequestFragment;
import app.permission.request.PermissionRequestTask;

public class PermissionRequestBuilder {
    public final Activity activity;
    public String[] permissions;
    public PermissionRationaleListener rationaleListener;
    public PermissionGrantListener grantListener;

    public PermissionRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequestBuilder(Fragment fragment) {
        this(fragment.getActivity());
    }

    public void request(int requestCode) {
        PermissionRequestTask task = new PermissionRequestTask(activity, permissions, requestCode,
                grantListener, rationaleListener);
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            rationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (granted) {
            grantListener.onPermissionGranted(requestCode);
            return;
        }
        task.helper = new PermissionRequestFragment();
        task.helper.task = task;
        activity.getFragmentManager().beginTransaction()
                .add(task.helper, "permission-request-" + requestCode).commitNow();
        if (rationale) {
            rationaleListener.showRationale(task, requestCode);
        } else {
            task.helper.requestPermissions(permissions, requestCode);
        }
    }
}
