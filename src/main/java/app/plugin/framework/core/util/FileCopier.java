package app.plugin.framework.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies streams, files and zip entries; a target's missing parent directories are made.
 */
public final class FileCopier {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    public static void copy(ZipFile zipFile, ZipEntry entry, File target) throws IOException {
        try (InputStream in = zipFile.getInputStream(entry)) {
            copy(in, target);
        }
    }

    public static void copyFile(String source, String target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, new File(target));
        }
    }

    public static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }
}
