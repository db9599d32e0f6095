/*
 * Pulls a package name out of an image URI. Only http URIs on the one image host qualify, and
 * their dl query parameter must contain a download link that matches the APK pattern. Every miss,
 * including a null URI, yields an empty string rather than null.
 */
package app.store.helper;

import android.net.Uri;
import android.text.TextUtils;

import app.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUrlParser {

    /**
     * Group 1 captures the dotted name between the fixed prefix and /apk/, each segment starting
     * with a letter, for example a.b_2.c.
     */
    public final static Pattern DOWNLOAD_APK_PATTERN = Pattern
            .compile("https://res.downloads.example/appstore-oss/([a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*)/apk/\\w+.apk?");

    public static boolean isAppImageUri(Uri uri) {
        if (uri == null)
            return false;

        return TextUtils.equals("http", uri.getScheme())
                && TextUtils.equals("img.appstore.example", uri.getAuthority());
    }

    public static String findDownloadApkPackage(Uri uri) {
        if (uri == null)
            return "";

        if (isAppImageUri(uri)) {
            String dl = uri.getQueryParameter("dl");
            if (!TextUtils.isEmpty(dl)) {
                Matcher matcher = DOWNLOAD_APK_PATTERN.matcher(dl);
                if (matcher.find()) {
                    String pkg = matcher.group(1);
                    LogUtils.debug("findDownloadApkPkg: " +pkg);
                    return pkg;
                }
            }
        }

        return "";
    }

}
