package app.plugin.framework.core.nativelib;

import android.os.Build;

import app.plugin.framework.core.util.FileCopier;
import plugin.util.PluginLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a plug-in's native libraries (lib/<abi>/*.so) for the best ABI the device supports.
 */
public final class SoCopier {

    /**
     * 1 when the libraries of the first supported ABI found in the apk (or none at all) are in
     * soDir, -1 on a read or write failure.
     */
    public static int copySo(File apk, File soDir, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                List<ZipEntry> libs = new ArrayList<>();
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (!entry.isDirectory() && name.startsWith("lib/" + abi + "/") && name.endsWith(".so")) {
                        libs.add(entry);
                    }
                }
                if (!libs.isEmpty()) {
                    for (ZipEntry entry : libs) {
                        File target = new File(soDir, entry.getName().substring(entry.getName().lastIndexOf('/') + 1));
                        FileCopier.copy(zip, entry, target);
                    }
                    PluginLog.info("Copied " + libs.size() + " " + abi + " libraries of " + packageName);
                    break;
                }
            }
            return 1;
        } catch (Exception e) {
            PluginLog.error("copySo " + packageName + " failed: " + e);
            return -1;
        }
    }
}
