package app.plugin.framework.core.util;

import java.io.File;

/**
 * Deletes a file or a whole directory tree; a missing path is no error.
 */
public final class FileDeleter {

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
