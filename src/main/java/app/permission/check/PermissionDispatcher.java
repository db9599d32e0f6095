/*
 * Routes per-permission grant, denial and not-found results into two callbacks, onAllGranted and
 * onDenied, which subclasses implement. Callers fill pendingPermissions with the names still
 * awaited. dispatchResult or dispatchPermission then removes each answered name and, when a
 * callback is due, posts it to looper, so it runs on that looper's thread after the lock is
 * released. The boolean return tells whether a callback was posted.
 */
package app.permission.check;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ss.android.common.app.permission.Permissions;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionDispatcher {
    public static final String TAG = "c";
    /**
     * Names still awaiting an answer; onAllGranted is posted only once a grant or an accepted
     * not-found empties this set.
     */
    public final Set<String> pendingPermissions = new HashSet<>(1);
    public Looper looper = Looper.getMainLooper();

    public abstract void onAllGranted();

    public abstract void onDenied(String permission);

    /**
     * Runs while dispatchPermission holds the same lock; returning true treats the missing
     * permission as granted, and false turns it into a denial.
     */
    public synchronized boolean onPermissionNotFound(String permission) {
        Log.d(TAG, "Permission not found: " + permission);
        return true;
    }

    public final synchronized boolean dispatchResult(@NonNull final String permission, int result) {
        // 0 is the granted result code
        if (result == 0) {
            return dispatchPermission(permission, Permissions.GRANTED);
        } else {
            return dispatchPermission(permission, Permissions.DENIED);
        }
    }

    /**
     * Example: with pending {A, B}, granting A leaves {B} and returns false; granting B empties
     * the set, posts onAllGranted and returns true. A denial posts onDenied at once, whatever is
     * still pending.
     */
    public final synchronized boolean dispatchPermission(@NonNull final String permission, Permissions permissions) {
        pendingPermissions.remove(permission);
        if (permissions == Permissions.GRANTED) {
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onAllGranted();
                    }
                });
                return true;
            }
        } else if (permissions == Permissions.DENIED) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        } else if (permissions == Permissions.NOT_FOUND) {
            if (!onPermissionNotFound(permission)) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onDenied(permission);
                    }
                });
                return true;
            } else if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onAllGranted();
                    }
                });
                return true;
            }
        }
        return false;
    }
}
