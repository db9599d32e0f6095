/*
 * Static helpers for the account flow: network and keyboard checks, email and password rules, the
 * client user-agent and API version strings, HTTP date formatting, files-dir file handling, and a
 * TLS context built once and cached for later calls.
 */
package app.account.verification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitara.common.utils.ReflectTool;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class AccountsUtil {
    public static SSLContext sslContextCache;

    // With wifiOnly set, only a connected Wi-Fi counts; otherwise mobile data counts too.
    public static boolean isNetworkReady(Context context, boolean wifiOnly) {
        if (context == null) {
            return false;
        }
        // Both states start null so that a failed lookup below leaves neither one CONNECTED and
        // the method returns false.
        NetworkInfo.State dataNetwork = null;
        NetworkInfo.State wifiNetwork = null;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Network types 0 and 1 are the platform's mobile and Wi-Fi types; a missing
            // NetworkInfo throws here and is caught.
            dataNetwork = connMgr.getNetworkInfo(0).getState();
            wifiNetwork = connMgr.getNetworkInfo(1).getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type is 0 for no connection, 1 for mobile only and 2 for Wi-Fi, so Wi-Fi wins when both
        // are up. Example: wifiOnly false, Wi-Fi down, mobile connected gives type 1 and the
        // result is true.
        int type = 0;
        if (wifiNetwork == NetworkInfo.State.CONNECTED) {
            type = 2;
        } else if (dataNetwork == NetworkInfo.State.CONNECTED) {
            type = 1;
        }
        if (wifiOnly && type == 2) {
            return true;
        } else {
            if (!wifiOnly && type != 0) {
                return true;
            }
            return false;
        }
    }

    public static void showSoftKeyboard(Context context, View input) {
        if (input == null) {
            return;
        }
        input.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }

    public static void hideSoftKeyboard(Context context, View input) {
        if (input == null) {
            return;
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern;
        // Newer SDKs use the platform email pattern; the inline regex allows 1 to 256 local-part
        // characters and at least one dot-separated label after the domain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pattern = Patterns.EMAIL_ADDRESS;
        } else {
            pattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        }
        // The address is trimmed before matching, so surrounding spaces pass; a null email throws.
        return pattern.matcher(email.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        // Only the length is checked: 6 to 16 characters inclusive, so "abcdef" passes and a
        // 17-character password fails.
        return password.length() >= 6 && password.length() <= 16;
    }

    public static String getSystemProperty(String key) {
        // Returns "unknown" when the property is not set, which then shows up as-is in the user
        // agent.
        return SystemProperties.get(key, "unknown");
    }

    public static String getUserAgent() {
        return String.format("SYNC Client/0.2.1 (Android; %s; %s)", new Object[]{Build.MODEL, getSystemProperty("ro.smartisan.version")});
    }

    /**
     * The method lock and the class block use the same monitor, so only one context is ever built.
     * If init throws, the cache stays null and the next call tries again.
     */
    public static synchronized SSLContext getSslContext() throws Exception {
        SSLContext sslContext;
        synchronized (AccountsUtil.class) {
            if (sslContextCache == null) {
                SSLContext newContext = SSLContext.getInstance("TLS");
                newContext.init(null, new TrustManager[]{ReflectTool.getTrustManagerInstance()}, new SecureRandom());
                sslContextCache = newContext;
            }
            sslContext = sslContextCache;
        }
        return sslContext;
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void deleteFile(Context context, String fileName) {
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    // Logging hook; does nothing in this build.
    public static void verifyNotEmpty(String tag, String str) {
        if (TextUtils.isEmpty(str)) {
        }
    }

    /**
     * The versioned sync-cloud prefix must be tested before the bare sync-cloud prefix, because
     * the bare prefix also matches versioned URLs. Any other URL gets an empty string.
     */
    public static String getApiVersion(String apiUrl) {
        if (apiUrl.startsWith("https://api-account.appmaker.example/v2")) {
            return "20150120.00";
        }
        if (apiUrl.startsWith("https://api-sync-cloud.appmaker.example/v2")) {
            return "20150320.00";
        }
        if (apiUrl.startsWith("https://api-sync-cloud.appmaker.example")) {
            return "20140716.00";
        }
        return "";
    }

    public static String formatHttpDate(Date date) {
        // The US locale and GMT zone keep month names and hours the same on every device, giving
        // the shape "dd Mon yyyy HH:mm:ss GMT".
        SimpleDateFormat format = new SimpleDateFormat("dd MMM y HH:mm:ss 'GMT'", Locale.US);
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        format.setTimeZone(gmtZone);
        new GregorianCalendar(gmtZone).setTimeInMillis(date.getTime());
        return format.format(date);
    }

    public static String getHttpDate() {
        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        SimpleDateFormat format = new SimpleDateFormat("EE, ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // One Date feeds both parts, so the weekday prefix and the rest cannot fall on different
        // days; the result reads "Day, dd Mon yyyy HH:mm:ss GMT".
        return format.format(date) + formatHttpDate(date);
    }
}
