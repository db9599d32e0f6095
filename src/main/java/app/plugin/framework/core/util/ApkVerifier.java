package app.plugin.framework.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A plug-in archive passes when the package manager can read it and it is signed with the same
 * certificates as the host.
 */
public final class ApkVerifier {

    public static boolean verify(String archivePath) {
        Context context = PluginApplication.getContext();
        if (context == null || archivePath == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo plugin = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            if (plugin == null) {
                return false;
            }
            PackageInfo host = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return signatureSet(plugin.signatures).equals(signatureSet(host.signatures));
        } catch (Exception e) {
            return false;
        }
    }

    public static HashSet<Signature> signatureSet(Signature[] signatures) {
        return signatures == null ? new HashSet<Signature>() : new HashSet<>(Arrays.asList(signatures));
    }
}
