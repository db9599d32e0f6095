package plugin.resource;

import app.plugin.framework.core.util.FileCopier;
import plugin.util.PluginLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

/**
 * Extracts a plug-in's secondary dex files (classes2.dex, classes3.dex, ...) into dexDir and has
 * the runtime optimize each one there.
 */
public final class DexOptimizer {

    /**
     * A dex already extracted is kept unless force is set.
     */
    public static void optimize(String packageName, File apk, File dexDir, boolean force) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.matches("classes([2-9]|[1-9][0-9]+)\\.dex")) {
                    continue;
                }
                File dex = new File(dexDir, name);
                if (force || !dex.exists() || dex.length() != entry.getSize()) {
                    FileCopier.copy(zip, entry, dex);
                }
                DexFile.loadDex(dex.getPath(), new File(dexDir, name + ".odex").getPath(), 0).close();
                PluginLog.info("Optimized " + name + " of " + packageName);
            }
        }
    }
}
