/*
 * Collects stateless static helpers for the account screens: checks for email, phone number and
 * password length, a network test, a device-maker check, a temporary click lock for views,
 * dp-to-pixel conversion and reading the SIM line number. The methods share no state apart from
 * the two precompiled phone patterns, and none needs another to be called first. Each
 * Android-facing method needs a live Context or View from the caller.
 */
package account.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Matches an 11-digit number starting with 1 and a digit from 1 to 9. For example, "+86
     * 13812345678" passes: "+86" fills the optional prefix, the single space fills \s?, then "13"
     * and nine more digits.
     */
    public static final Pattern mobilePattern = Pattern
                    // 可选的 +86 或 86 前缀，可带一个空白，后接 11 位手机号
                    .compile("^([\\+]?86)?\\s?(1[1-9])\\d{9}$");

    /**
     * Fallback for numbers with a prefix of digits, dots or dashes, then exactly one whitespace,
     * then more digits. For example, "+1-202 5550100" passes, while "13812345678" alone fails here
     * because the whitespace is required.
     */
    public static final Pattern digitsPattern = Pattern
            .compile("[\\+]?[0-9.-]+\\s\\d+");

    //验证邮箱
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern p;
        // From API 8 on, the platform email pattern is used. Older releases build a hand-written
        // expression: a local part, "@", then one or more dot-separated labels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            p = Patterns.EMAIL_ADDRESS;
        } else {
            p = Pattern
                    .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                            "\\@" +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                            "(" +
                            "\\." +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                            ")+");
        }
        // The input is trimmed first, so surrounding spaces do not cause a mismatch. matches()
        // requires the whole string to fit the pattern.
        return p.matcher(email.trim()).matches();
    }

    //验证手机号
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Either pattern is enough, and both test the whole trimmed string.
        return mobilePattern.matcher(phone.trim()).matches() || digitsPattern.matcher(phone.trim()).matches();
    }

    /**
     * 判断密码长度是否为 6-16 位
     */
    public static boolean isValidPasswordLength(final String password) {
        // password must not be null; an empty string simply fails the lower bound. Both bounds are
        // inclusive, so 6 and 16 characters pass.
        final int lengthMin = 6, lengthMax = 16;

        return password.length() >= lengthMin && password.length() <= lengthMax;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isAvailable()) {
            // A mobile network whose subtype name is "UNKNOWN" counts as unusable, even when it is
            // reported available and connected.
            if (networkInfo.getTypeName().equals("mobile")&& networkInfo.getSubtypeName().equals("UNKNOWN")) {
                return false;
            } else if (NetworkInfo.State.CONNECTED.compareTo(networkInfo.getState()) == 0
                    || networkInfo.isConnected()) {
                return true;
            }
        } else {
            return false;
        }
        // Reached when the network is available but neither the UNKNOWN-mobile rule nor a
        // connected state applies, for example while it is still connecting.
        return false;
    }

    public static boolean isSmartisanDevice() {
        // First compares the manufacturer string, case-sensitively, against four fixed names.
        boolean isSmartisanDevice = "smartisan".equals(Build.MANUFACTURER) || "stone".equals(Build.MANUFACTURER) || "Rock".equals
                (Build.MANUFACTURER) || "deltainno".equals(Build.MANUFACTURER);
        if (!isSmartisanDevice) {
            try {
                // Other devices still count as matching when this system class can be loaded. A
                // missing class yields false after the stack trace is printed.
                Class.forName("mitara.util.config.Features");
                isSmartisanDevice = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                isSmartisanDevice = false;
            }
        }
        return isSmartisanDevice;
    }

    public static void disableClickTemporarily(final View view, int time) {
        // Only a view that is clickable now gets locked, so a second call during the window
        // neither extends it nor queues a second re-enable. time is in milliseconds.
        if (view.isClickable()) {
            view.setClickable(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, time);
        }
    }
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, returned as 21.
        return (int) (dp * scale + 0.5f);
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService (Context.TELEPHONY_SERVICE );
        String phoneNumber = telephonyManager.getLine1Number();
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        } else {
            // Only a leading "+86" is removed, so "+8613812345678" becomes "13812345678". Other
            // forms come back unchanged, and no number yields an empty string.
            if (phoneNumber.startsWith("+86")) {
                return phoneNumber.substring(3);
            } else {
                return phoneNumber;
            }
        }
    }
}
