// Stand-in for the runtime-permission library: a view-less fragment that makes the framework
// request and receives its result.
package app.permission.request;

import android.app.Fragment;

public class PermissionRequestFragment extends Fragment {
    public PermissionRequestTask task;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (task != null && requestCode == task.requestCode) {
            task.onResult(grantResults);
        }
    }
}
