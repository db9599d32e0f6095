package app.sdk.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * A saved crash report: the address it goes to, its body and whether the body is sent gzipped.
 */
public class CrashFileUtils {

    public static String createCrashFile(File dir, String fileName, String url, JSONObject body,
                                         boolean compress) throws Exception {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        JSONObject saved = new JSONObject();
        saved.put("url", url);
        saved.put("body", body.toString());
        saved.put("compress", compress);
        File file = new File(dir, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(saved.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static JSONObject readCrashFile(File file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * True when the file is gone afterwards; a null path has nothing to delete.
     */
    public static boolean deleteCrashFile(String filePath) {
        if (filePath == null) {
            return true;
        }
        File file = new File(filePath);
        return !file.exists() || file.delete();
    }
}
