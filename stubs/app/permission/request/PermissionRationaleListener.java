// Stand-in for the runtime-permission library: asked to explain a request, and told of a denial.
package app.permission.request;

public interface PermissionRationaleListener {
    void showRationale(PermissionRequest request, int requestCode);

    void onPermissionDenied(PermissionRequest request, int requestCode);
}
