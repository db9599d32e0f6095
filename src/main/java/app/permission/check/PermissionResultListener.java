/*
 * Adds a callback taking permission names to the dispatcher's grant and denial callbacks.
 */
package app.permission.check;

public abstract class PermissionResultListener extends PermissionDispatcher {
    public abstract void onPermissionsResult(String[] permissions);
}
