/*
 * Builds an AppStoreCommonError from either a thrown exception or an error response body, and
 * always returns a non-null object.
 */
package app.store.helper;

import android.content.Context;

import com.mitara.common.toolbox.ServerElements;
import com.mitara.common.utils.AppStoreCommonError;

import org.json.JSONObject;

public class ServerErrorParser implements ServerElements {

    public static AppStoreCommonError parseError(Context context, Throwable throwable, String responseString) {
        AppStoreCommonError errorMessage = new AppStoreCommonError();
        // With an exception, the code and message both come from ErrorUtils and the body is
        // ignored.
        if (throwable != null) {
            int errorCode = ErrorUtils.getErrorCode(throwable);
            errorMessage.setErrorCode(errorCode);
            errorMessage.setErrorMsg(ErrorUtils.getErrorMessage(context, throwable));
        } else {
            try {
                JSONObject errJson = new JSONObject(responseString);
                // A top-level errno wins over head. For example, {"errno":5} gives code 5 and the
                // message registered for 5.
                if(!errJson.isNull("errno")) {
                    int errorCode = errJson.optInt("errno");
                    errorMessage.setErrorCode(errorCode);
                    errorMessage.setErrorMsg(ErrorUtils.getErrorMessageByCode(context, errorCode));
                } else if(!errJson.isNull("head")) {
                    JSONObject headObject = errJson.optJSONObject("head");
                    int errCode = headObject.optInt("code");
                    errorMessage.setErrorCode(errCode);
                    // A head code with a registered string uses that string. Otherwise the
                    // server's head.message is kept, so an unregistered code 7 with message x
                    // yields x.
                    boolean hasErrorString = ErrorUtils.hasErrorString(errCode);
                    if (hasErrorString) {
                        errorMessage.setErrorMsg(ErrorUtils.getErrorMessageByCode(context, errCode));
                    } else {
                        String message = headObject.optString("message");
                        errorMessage.setErrorMsg(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return errorMessage;
    }
}
