package app.plugin.framework.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A plug-in archive passes when every entry is signed (JAR signing) by one set of certificates
 * and that set is the host's own.
 */
public final class ApkVerifier {

    public static boolean verify(String archivePath) {
        Context context = PluginApplication.getContext();
        if (context == null || archivePath == null) {
            return false;
        }
        try {
            Set<Signature> plugin = readSignatures(archivePath);
            PackageInfo host = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return !plugin.isEmpty() && host.signatures != null
                    && plugin.equals(new HashSet<>(Arrays.asList(host.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The certificates signing every entry outside META-INF, or none when an entry is unsigned or
     * signed differently. Reading each entry fully is what makes the jar check its digest.
     */
    public static Set<Signature> readSignatures(String archivePath) throws Exception {
        Set<Signature> result = new HashSet<>();
        Certificate[] signers = null;
        try (JarFile jar = new JarFile(archivePath, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // read through so the digest is checked
                    }
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || (signers != null && !Arrays.equals(signers, certs))) {
                    return result;
                }
                signers = certs;
            }
        }
        if (signers != null) {
            for (Certificate cert : signers) {
                result.add(new Signature(cert.getEncoded()));
            }
        }
        return result;
    }
}
