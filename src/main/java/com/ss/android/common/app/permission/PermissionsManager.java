/*
 * Post-processes runtime permission results and fans them out to registered dispatchers. An
 * activity passes requested names and grant codes to requestPermissions on the shared instance.
 * Denied permissions that get no rationale prompt and have a description resource trigger a
 * non-cancelable dialog pointing to system settings, and either button then routes the results
 * through dispatchResult into notifyCallbacks. notifyCallbacks feeds each weakly held dispatcher
 * per permission, drops dispatchers that are collected or report completion, and clears the
 * pending callbacks and names. The static alertBuilder hook lets the host supply the dialog
 * builder.
 */
package com.ss.android.common.app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import app.permission.check.PermissionDispatcher;
import app.permission.check.PermissionResultListener;
import app.permission.check.PermissionUtils;

import app.util.AppFeatures;

import com.ss.android.common.R;
import com.ss.android.common.dialog.AlertDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 权限管理类：
 * 权限被拒绝且不再提示时，弹窗引导用户前往设置页开启权限，并把申请结果分发给已注册的回调。
 */

public class PermissionsManager {

    public static final String TAG = "PermissionsManager";
    /**
     * Names awaiting a result; notifyCallbacks removes each name it dispatches.
     */
    public final Set<String> pendingPermissions = new HashSet<>(1);
    /**
     * Every public field value of Manifest.permission, filled by the constructor through
     * loadManifestPermissions.
     */
    public final Set<String> allPermissions = new HashSet<>(1);
    /**
     * Held weakly so a registered component can still be collected; notifyCallbacks prunes cleared
     * references and finished dispatchers.
     */
    public final List<WeakReference<PermissionDispatcher>> requestCallbacks = new ArrayList<>(1);
    /**
     * Strong references that notifyCallbacks empties after every dispatch.
     */
    public final List<PermissionDispatcher> pendingCallbacks = new ArrayList<>(1);
    public static PermissionsManager instance;
    /**
     * When set, showDialog asks it for the builder instead of creating a default
     * AlertDialog.Builder.
     */
    public static IAlertBuilder alertBuilder;
    /**
     * Maps a permission to its description string resource. Only keys here can trigger the
     * settings dialog, and getRationaleMessage reads these ids when several permissions are denied
     * at once.
     */
    public static Map<String, Integer> permissionDescriptionIds = new HashMap<>();

    static {
        permissionDescriptionIds.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.REQUEST_PERMISSION_DESCRIPT_LOCATION);
        permissionDescriptionIds.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.REQUEST_PERMISSION_DESCRIPT_LOCATION);
        permissionDescriptionIds.put(Manifest.permission.READ_SMS, R.string.REQUEST_PERMISSION_DESCRIPT_SMS);
        permissionDescriptionIds.put(Manifest.permission.READ_CONTACTS, R.string.REQUEST_PERMISSION_DESCRIPT_CONTACT);
        permissionDescriptionIds.put(Manifest.permission.CAMERA, R.string.REQUEST_PERMISSION_DESCRIPT_CAMERA);
        permissionDescriptionIds.put(Manifest.permission.RECORD_AUDIO, R.string.REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO);
        permissionDescriptionIds.put(Manifest.permission.READ_PHONE_STATE, R.string.REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE);
        permissionDescriptionIds.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE);

        // READ_EXTERNAL_STORAGE exists only from API 16, so it is mapped only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionDescriptionIds.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE);
        }
    }

    /**
     * Static bridge used by the dialog button listeners; it only forwards to notifyCallbacks on
     * the given manager.
     */
    public static void dispatchResult(final PermissionsManager permissionsManager, final String[] permissions, final int[] grantResults, final String[] grantedPermissions) {
        permissionsManager.notifyCallbacks(permissions, grantResults, grantedPermissions);
    }

    public PermissionsManager() {
        loadManifestPermissions();
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public final synchronized void loadManifestPermissions() {
        for (Field field : Manifest.permission.class.getFields()) {
            String permission = null;
            try {
                // Manifest.permission fields are static, so the instance argument to get is
                // ignored.
                permission = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }
            allPermissions.add(permission);
        }
    }

    /**
     * 处理权限申请结果：对被拒绝且不再提示的权限弹窗引导用户前往设置页，否则直接分发结果
     *
     * @param requestedPermissions   申请的权限列表
     * @param grantResults           对应的授权结果
     */
    public synchronized void requestPermissions(@NonNull Activity activity, @NonNull String[] requestedPermissions,
                                                @NonNull int[] grantResults) {
        // grantResults must be at least as long as requestedPermissions; a shorter array throws
        // inside the loop, the catch below takes it, and no callback runs.
        try {
            

            // Collects permissions that are denied, get no rationale prompt and have a
            // description; before API 23 the rationale query always returns false, so every denied
            // described permission qualifies.
            List<String> infoRequestReasonPermission = new ArrayList<>(3);
            for (int i = 0, len = requestedPermissions.length; i < len; i++) {
                String permission = requestedPermissions[i];

                // A reported grant also counts as denied when the permissions editor feature is on
                // and PermissionUtils finds the permission missing.
                final boolean permissionNeedRequest = grantResults[i] == PackageManager.PERMISSION_DENIED ||
                        (AppFeatures.hasPermissionsEditor() && !PermissionUtils.hasPermission(activity, permission));

                if (permissionNeedRequest) {
                    // 重置权限状态
                    if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                        // The caller's array is rewritten in place, so the later dispatch reports
                        // this permission as denied.
                        grantResults[i] = PackageManager.PERMISSION_DENIED;
                    }

                    final boolean shouldShowRationale = PermissionActivityCompat
                            .shouldShowRequestPermissionRationale(activity, permission);
                    if (!shouldShowRationale && permissionDescriptionIds.containsKey(permission)) {
                        infoRequestReasonPermission.add(permission);
                    }
                }
            }

            if(!infoRequestReasonPermission.isEmpty()) {
                String procesTip = getRationaleMessage(activity, infoRequestReasonPermission);
                // An empty message skips the dialog: a lone READ_SMS entry is in the description
                // map but has no case in getRationaleMessage, so its result goes straight to
                // notifyCallbacks below.
                if (!TextUtils.isEmpty(procesTip)){
                    String[] requestReasonPermission =new String[infoRequestReasonPermission.size()];
                    requestReasonPermission = infoRequestReasonPermission.toArray(requestReasonPermission);
                    showRationaleDialog(activity, requestedPermissions, requestReasonPermission, grantResults, procesTip);
                    // Dispatch is deferred until a dialog button is pressed.
                    return;
                }
            }

            // A null reason list makes every dispatcher receive per-permission results.
            notifyCallbacks(requestedPermissions, grantResults, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void notifyCallbacks(@NonNull String[] requestedPermissions,
                                 @NonNull int[] grantResults, String[] requestReasonPermission) {
        try{
            // Only the shorter length is dispatched: with three names and two results, the third
            // is neither delivered nor removed from pendingPermissions. With zero, no dispatcher
            // is removed.
            int dispatchResultSize = requestedPermissions.length;
            if (grantResults.length < dispatchResultSize) {
                dispatchResultSize = grantResults.length;
            }
            for (final Iterator<WeakReference<PermissionDispatcher>> iterator = requestCallbacks.iterator(); iterator.hasNext(); ) {
                PermissionDispatcher callback = iterator.next().get();

                // After the settings dialog is accepted, listener-type dispatchers get only the
                // reason list and stay registered, while other dispatchers still receive
                // per-permission results.
                if (requestReasonPermission != null && requestReasonPermission.length > 0 && callback instanceof PermissionResultListener) {
                    PermissionResultListener listener = (PermissionResultListener) callback;
                    listener.onPermissionsResult(requestReasonPermission);
                    continue;
                }

                for (int resultPos = 0; resultPos < dispatchResultSize; resultPos++) {
                    // 回调已被回收或已处理完毕时移除
                    boolean isNotifySuccess = callback != null && !callback.dispatchResult(requestedPermissions[resultPos], grantResults[resultPos]);
                    if (isNotifySuccess) {
                        continue;
                    }
                    iterator.remove();
                    break;
                }
            }

            // 清空待处理回调
            for (final Iterator<PermissionDispatcher> iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
                // Drains every pending callback, notified or not.
                iterator.next();
                iterator.remove();
            }
            for (int resultPos = 0; resultPos < dispatchResultSize; resultPos++) {
                pendingPermissions.remove(requestedPermissions[resultPos]);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void showRationaleDialog(final Activity activity, final String[] requestedPermissions,
                                     final String[] requestReasonPermission,
                                     @NonNull final int[] grantResults, final String tips) {
        // These early returns skip dispatch entirely, so callbacks get no result for this request.
        if (activity == null || requestedPermissions == null || requestedPermissions.length <= 0) {
            return;
        }

        try{
            showDialog(activity, tips, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Positive button opens the editor's permission page or this app's details
                    // screen, then dispatches with the reason list.
                    if (AppFeatures.hasPermissionsEditor()) {
                        PermissionUtils.openPermissionSettings(activity);
                    } else {
                        // 打开应用详情页，由用户手动开启权限
                        try {
                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            activity.startActivity(intent);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // Runs even when opening settings failed, so this button always delivers the
                    // result.
                    dispatchResult(PermissionsManager.this, requestedPermissions, grantResults, requestReasonPermission);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 取消：不带引导权限列表分发结果
                    dispatchResult(PermissionsManager.this, requestedPermissions, grantResults, null);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public final String getRationaleMessage(
            Context context,
            List<String> permissions) {
        if (permissions.isEmpty()) {
            return "";
        }

        if (permissions.size() > 1) {
            StringBuilder permissinon = new StringBuilder();
            for (String per: permissions) {
                // Every entry must be a key of permissionDescriptionIds because the value is
                // unboxed to int; requestPermissions guarantees this through its containsKey
                // check.
                int permissionDesRes = permissionDescriptionIds.get(per);
                if (permissionDesRes > 0) {
                    permissinon.append(context.getString(permissionDesRes));
                    permissinon.append("、");
                }
            }

            // Drops the trailing separator. Example: CAMERA and RECORD_AUDIO give both
            // descriptions joined by one separator; COARSE and FINE location together repeat the
            // same location text twice.
            int removePos = permissinon.length() - 1;
            if (removePos >= 0) {
                permissinon.deleteCharAt(removePos);
            }

            return context.getString(R.string.permission_multi_tip, permissinon.toString());
        }

        String permission = permissions.get(0);
        try{
            // A single permission uses its own tip string; READ_SMS and any other unlisted name
            // fall through to the empty result, which suppresses the dialog.
            switch(permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    return context.getString(R.string.permission_device_id_tip);
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    return context.getString(R.string.permission_location_tip);
                case Manifest.permission.READ_CONTACTS:
                    return context.getString(R.string.permission_contacts_tip);
                case Manifest.permission.CAMERA:
                    return context.getString(R.string.permission_camera_tip);
                case Manifest.permission.RECORD_AUDIO:
                    return context.getString(R.string.permission_microphone_tip);
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    return context.getString(R.string.permission_storage_tip);
            }
        } catch (Exception e) { }
        // Also reached when the string switch throws, for example on a null entry.
        return "";
    }

    public final void showDialog(Context context, String content, DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener
            onNegativeClickListener) {
        AlertDialog.Builder builder;
        if (alertBuilder != null) {
            builder = alertBuilder.getAlertDialogBuilder(context);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(R.string.permission_request);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.permission_go_to_settings, onPositiveClickListener);
        builder.setNegativeButton(R.string.permission_cancel, onNegativeClickListener);

        Dialog dialog = builder.create();
        // Not cancelable, so it closes only through a button, and each button dispatches the
        // result.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Lets the host supply the builder that showDialog configures; installed through the static
     * alertBuilder field.
     */
    public interface IAlertBuilder {
        AlertDialog.Builder getAlertDialogBuilder(Context context);
    }
}
