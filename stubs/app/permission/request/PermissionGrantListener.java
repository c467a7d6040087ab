// Stand-in for the runtime-permission library: told when all permissions are granted, or when the
// request ends without them.
package app.permission.request;

public interface PermissionGrantListener {
    void onPermissionGranted(int requestCode);

    void onPermissionRequestFinished(int requestCode);
}
