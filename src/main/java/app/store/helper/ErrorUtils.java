/*
 * Turns failures into numeric codes and user-facing strings. getErrorCode and getErrorMessage walk
 * the same ladder: the app's own server error types are matched first, then a NetworkError or
 * SSLNetworkError is replaced by its cause, and the cause is classified by exception type. Timeout
 * and connection failures also start a background ping through NetworkPinger, which only logs and
 * does not affect the result. Install result codes get fixed English text, and lookups by code go
 * through ErrorCodeMap.ERROR_MESSAGES.
 */
package app.store.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.network.error.ClientVersionLowError;
import com.mitara.common.network.error.HttpServerError;
import com.mitara.common.network.error.SSLNetworkError;
import com.mitara.common.network.error.ServerSafeguardError;
import com.mitara.common.utils.PermissionUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

import app.util.ErrorCodeMap;
import app.util.LogUtils;
import app.util.StoreUtils;

public class ErrorUtils {
    public static int getErrorCode(Throwable throwable) {
        // The three server error types are checked before unwrapping, so they match only when
        // thrown directly, not as the cause of a network error.
        if (throwable instanceof HttpServerError) {
            return 500;
        } else if (throwable instanceof ClientVersionLowError) {
            return 800;
        } else if (throwable instanceof ServerSafeguardError) {
            return 900;
        }

        // Only one level is unwrapped. If the wrapper has no cause, throwable becomes null, every
        // instanceof below fails and the result is 0.
        if (throwable instanceof NetworkError
                || throwable instanceof SSLNetworkError) {
            throwable = throwable.getCause();
        }

        // For example, a NetworkError wrapping a SocketTimeoutException is unwrapped above, starts
        // a ping and returns -2.
        if (throwable instanceof SocketTimeoutException) {
            // The ping runs in the background, so the code is returned at once.
            NetworkPinger.checkNetworkConnection();
            return -2;
        } else if (throwable instanceof ConnectTimeoutException) {
            NetworkPinger.checkNetworkConnection();
            return -3;
        } else if (throwable instanceof ConnectException ||
                throwable instanceof UnknownHostException) {
            // A refused connection and an unresolved host share code -1.
            NetworkPinger.checkNetworkConnection();
            return -1;
        } else if (throwable instanceof SSLHandshakeException) {
            return -6;
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            return -4;
        }  else if (throwable instanceof SSLException) {
            return -4;
        }

        // Anything unmatched, including null input and plain IOExceptions, maps to 0.
        return 0;
    }

    /**
     * Maps install result codes to log text. 1 gives null, and each listed code from -1 to -20 and
     * from -100 to -110 gets its own text. Any other value, such as 0 or -21, keeps the
     * unknown-reason default. The text is also written to the debug log.
     */
    public static String getInstallErrorText(int error){
        // 1 is a successful install, so there is no error text
        if (error == 1) {
            return null;
        }
        String result = "install failed: unknow reason ";
        // There is no default case, so unlisted codes keep the text set just above.
        switch (error){
            case -1:
                result = "install failed: package already exists";
                break;
            case -2:
                result = "install failed: invalid apk file";
                break;
            case -3:
                result = "install failed: passed invalid uri ";
                break;
            case -4:
                result = "install failed: didn't have enough space";
                break;
            case -5:
                result = "install failed: already installed with the same name";
                break;
            case -6:
                result = "install failed: requested shared user does not exist ";
                break;
            case -7:
                result = "install failed: previously installed package of the same name has a different signature ";
                break;
            case -8:
                result = "install failed: requested a shared user which is already installed on the device and does not have matching signature ";
                break;
            case -9:
                result = "install failed: package uses a shared library that is not available ";
                break;
            case -10:
                result = "install failed: replace couldn't delete ";
                break;
            case -11:
                result = "install failed: optimizing and validating its dex files failed ";
                break;
            case -12:
                result = "install failed: current SDK version is older than that required by the package ";
                break;
            case -13:
                result = "install failed: a provider already installed ";
                break;
            case -14:
                result = "install failed: current SDK version is newer than that required by the package ";
                break;
            case -15:
                result = "install failed: it is a test-only package";
                break;
            case -16:
                result = "install failed: contains native code, but none that is compatible with the the device's CPU_ABI ";
                break;
            case -17:
                result = "install failed: package uses a feature that is not available ";
                break;
            case -18:
                result = "install failed: a secure container mount point couldn't be accessed on external media ";
                break;
            case -19:
                result = "install failed: the new package couldn't be installed in the specified install location ";
                break;
            case -20:
                result = "install failed: the media is not available ";
                break;
            case -100:
                result = "install failed: a path that is not a file, or does not end with the expected '.apk' extension";
                break;
            case -101:
                result = "install failed: the parser was unable to retrieve the AndroidManifest.xml file";
                break;
            case -102:
                result = "install failed: the parser encountered an unexpected exception";
                break;
            case -103:
                result = "install failed: parser did not find any certificates in the .apk ";
                break;
            case -104:
                result = "install failed: parser found inconsistent certificates on the files in the .apk";
                break;
            case -105:
                result = "install failed: parser encountered a CertificateEncodingException";
                break;
            case -106:
                result = "install failed: parser encountered a bad or missing package name in the manifest ";
                break;
            case -107:
                result = "install failed: parser encountered a bad shared user id name in the manifest ";
                break;
            case -108:
                result = "install failed: parser encountered some structural problem in the manifest ";
                break;
            case -109:
                result = "install failed: parser did not find any actionable tags (instrumentation or application) in the manifest";
                break;
            case -110:
                result = "install failed: the system failed to install the package because of system issues ";
                break;
        }
        LogUtils.debug(result);
        return  result;
    }


    /**
     * Applies the same server-type check and one-level unwrap as getErrorCode, then picks a
     * localized string from ErrorCodeMap, checking connectivity state in some branches.
     */
    public static String getErrorMessage(Context context, Throwable throwable) {
        if (throwable instanceof HttpServerError) {
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(500));
        } else if (throwable instanceof ClientVersionLowError) {
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(800));
        } else if (throwable instanceof ServerSafeguardError) {
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(900));
        }
        if (throwable instanceof NetworkError
                || throwable instanceof SSLNetworkError) {
            throwable = throwable.getCause();
        }

        if (throwable instanceof SocketTimeoutException) {
            NetworkPinger.checkNetworkConnection();
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-2));
        } else if (throwable instanceof ConnectTimeoutException) {
            NetworkPinger.checkNetworkConnection();
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-3));
        } else if (throwable instanceof ConnectException ||
                throwable instanceof UnknownHostException) {
            NetworkPinger.checkNetworkConnection();
            // When PermissionUtil.checkNetWork() is false, the message instead names the app and
            // asks for the internet permission, formatted from R.string.permission_internet.
            if (PermissionUtil.checkNetWork())
                return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-1));
             else {
                return context.getString(R.string.permission_internet,
                        BaseApplication.getInstance().getAppName());
            }
        } else if (throwable instanceof SSLHandshakeException) {
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-4));
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-4));
        } else if (throwable instanceof SSLException) {
            // A generic SSL failure shows the -2 message when the network is up and the -1 message
            // when it is not.
            if (StoreUtils.isNetworkAvailable(context)) {
                return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-2));
            } else {
                return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(-1));
            }
        } else if (throwable instanceof IOException) {
            if (PermissionUtil.checkNetWork())
                return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(0));
            else {
                return context.getString(R.string.permission_internet,
                        BaseApplication.getInstance().getAppName());
            }
        }
        // Non-IO failures and null fall back to the generic code-0 message.
        return context.getString(ErrorCodeMap.ERROR_MESSAGES.get(0));
    }

    /**
     * True when ERROR_MESSAGES has an entry for the code. ServerErrorParser uses this to choose
     * between a local message and the server's own text.
     */
    public static boolean hasErrorString(int errorCode) {
        return ErrorCodeMap.ERROR_MESSAGES.indexOfKey(errorCode) >= 0;
    }

    /**
     * Looks up the string for errCode and falls back to the code-0 string when the lookup gives
     * empty text.
     */
    public static String getErrorMessageByCode(Context context, int errCode) {
        String errMsg = context.getString(ErrorCodeMap.ERROR_MESSAGES.get(errCode));
        return TextUtils.isEmpty(errMsg) ? context.getString(ErrorCodeMap.ERROR_MESSAGES.get(0)) : errMsg;
    }
}
