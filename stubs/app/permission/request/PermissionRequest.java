// Stand-in for the runtime-permission library's request type: what the listeners are handed.
package app.permission.request;

public interface PermissionRequest {
}
