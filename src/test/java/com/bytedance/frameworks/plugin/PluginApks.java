package com.bytedance.frameworks.plugin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import com.bytedance.frameworks.plugin.am.PluginActivityManagerNative;
import com.bytedance.frameworks.plugin.am.PluginActivityManagerProvider;
import com.bytedance.frameworks.plugin.pm.PluginPackageManagerNative;
import com.bytedance.frameworks.plugin.pm.PluginPackageManagerProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;

/** Test input: small plug-in apks linked by aapt, and the host's plug-in configuration. */
public final class PluginApks {
    public static final String PLUGIN = "com.example.plug";

    /** A plug-in apk with one activity answering com.example.plug.OPEN, a service and the given extra manifest lines. */
    public static File build(File dir, String packageName, int versionCode, String extra) throws Exception {
        return build(dir, packageName, versionCode, extra, "", null);
    }

    /** With extra application lines, and a plugin.dps asset when dps is given. */
    public static File build(File dir, String packageName, int versionCode, String extra, String components, String dps) throws Exception {
        dir.mkdirs();
        File manifest = new File(dir, "AndroidManifest.xml");
        try (FileWriter w = new FileWriter(manifest)) {
            w.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + packageName
                    + "\" android:versionCode=\"" + versionCode + "\"><uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"34\"/>" + extra
                    + "<application><activity android:name=\".MainActivity\"><intent-filter>"
                    + "<action android:name=\"" + packageName + ".OPEN\"/>"
                    + "<category android:name=\"android.intent.category.DEFAULT\"/></intent-filter></activity>"
                    + "<service android:name=\".WorkService\"/>" + components + "</application></manifest>");
        }
        File assets = new File(dir, "assets");
        if (dps != null) {
            assets.mkdirs();
            Files.write(new File(assets, "plugin.dps").toPath(), dps.getBytes("UTF-8"));
        }
        File apk = new File(dir, packageName + "-" + versionCode + ".apk");
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()));
        if (dps != null) {
            aapt.addAll(Arrays.asList("-A", assets.getPath()));
        }
        run(new ProcessBuilder(aapt).redirectErrorStream(true).start());
        run(new ProcessBuilder(tool("jarsigner"), "-keystore", keystore().getPath(), "-storepass", "android",
                "-sigalg", "SHA256withRSA", "-digestalg", "SHA-256", apk.getPath(), "plug").redirectErrorStream(true).start());
        return apk;
    }

    public static File keystore;

    /** A key for signing the test's plug-ins; the host is given the same certificate. */
    public static File keystore() throws Exception {
        if (keystore == null) {
            File file = File.createTempFile("plugin", ".p12");
            file.delete();
            run(new ProcessBuilder(tool("keytool"), "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12",
                    "-storepass", "android", "-keypass", "android", "-alias", "plug", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=plug").redirectErrorStream(true).start());
            file.deleteOnExit();
            keystore = file;
        }
        return keystore;
    }

    public static Signature signature() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore())) {
            store.load(in, "android".toCharArray());
        }
        return new Signature(store.getCertificate("plug").getEncoded());
    }

    public static String tool(String name) {
        return new File(System.getProperty("java.home"), "bin/" + name).getPath();
    }

    public static void run(Process process) throws Exception {
        String out = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException(out);
        }
    }

    /** The host's plug-in configuration (its "plugin_config" meta-data) and the two manager providers, as Android starts them with the process. */
    public static void startHost(String config) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo host = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        host.applicationInfo.metaData.putString("plugin_config", config);
        try {
            host.signatures = new Signature[]{signature()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        PluginApplication.setContext(null);
        PluginPackageManagerNative.instance.instance = null;
        PluginActivityManagerNative.instance.instance = null;
        Robolectric.setupContentProvider(PluginPackageManagerProvider.class, app.getPackageName() + ".pm.PPMP");
        Robolectric.setupContentProvider(PluginActivityManagerProvider.class, app.getPackageName() + ".am.PAMP");
    }

    /** The apk without its signature. */
    public static File unsigned(File apk, File target) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().startsWith("META-INF/")) {
                    out.putNextEntry(new ZipEntry(e.getName()));
                    out.write(in.readAllBytes());
                }
            }
        }
        return target;
    }

    public static File copy(File apk, File dir) throws Exception {
        dir.mkdirs();
        File target = new File(dir, apk.getName());
        Files.copy(apk.toPath(), target.toPath());
        return target;
    }
}
