package plugin.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import plugin.reflect.MethodInvoker;

/**
 * Lists the apk paths an AssetManager reads from (hidden API, reached by reflection).
 */
public final class AssetUtils {

    /**
     * The paths every AssetManager of the process holds from the start: those of the system's
     * own resources.
     */
    public static List<String> getPresetAssetPaths() {
        return getAssetPaths(Resources.getSystem().getAssets());
    }

    /**
     * From API 28 the paths come from getApkAssets(); earlier platforms name them by cookie.
     * Paths that can't be read are left out.
     */
    public static List<String> getAssetPaths(AssetManager assets) {
        List<String> paths = new ArrayList<>();
        if (assets == null) {
            return paths;
        }
        try {
            Method getApkAssets = MethodInvoker.getMethod(AssetManager.class, "getApkAssets", new Class[0]);
            if (getApkAssets != null) {
                Object[] apkAssets = (Object[]) getApkAssets.invoke(assets);
                for (Object apkAsset : apkAssets) {
                    if (apkAsset == null) {
                        continue;
                    }
                    Method getAssetPath = MethodInvoker.getMethod(apkAsset.getClass(), "getAssetPath", new Class[0]);
                    String path = getAssetPath == null ? null : (String) getAssetPath.invoke(apkAsset);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
                return paths;
            }
            Method count = MethodInvoker.getMethod(AssetManager.class, "getStringBlockCount", new Class[0]);
            Method cookieName = MethodInvoker.getMethod(AssetManager.class, "getCookieName", new Class[]{int.class});
            if (count != null && cookieName != null) {
                int n = (Integer) count.invoke(assets);
                for (int cookie = 1; cookie <= n; cookie++) {
                    String path = (String) cookieName.invoke(assets, cookie);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            PluginLog.error("getAssetPaths failed: " + e);
        }
        return paths;
    }

    public static String describeAssetPaths(AssetManager assets) {
        return TextUtils.join(", ", getAssetPaths(assets));
    }
}
