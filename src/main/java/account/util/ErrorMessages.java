/*
 * Maps numeric error codes, both client-side connection failures and server response codes, to
 * string resource ids for display. A static initializer fills one shared SparseIntArray when the
 * class is first used, and getMessageResId is the lookup path. Several codes share one message.
 * Any code without an entry resolves to the maintenance string, not the unknown-error one.
 */
package account.util;

import android.util.SparseIntArray;

import com.draberen.account.R;

public class ErrorMessages {

    /**
     * This field is public and mutable: a later put with the same key replaces the earlier
     * resource id, and callers can add or overwrite codes at run time.
     */
    public static SparseIntArray messages = new SparseIntArray();

    static {
        // Code 0 has its own entry, so it maps to the unknown-error text and not to the fallback
        // used for unlisted codes.
        messages.put(0, R.string.UNKOWN_ERROR);
        // Negative codes are client-side: connection failure, two kinds of timeout and an expired
        // certificate.
        messages.put(-1, R.string.CONNECTION_EXCEPTION);
        messages.put(-2, R.string.SOCKET_TIME_OUT);
        messages.put(-3, R.string.CONNECT_TIME_OUT);
        messages.put(-4, R.string.CERTIFICATE_EXPIRED);
        // Codes 500, 900 and 800 cover HTTP server errors, maintenance and an outdated client.
        messages.put(500, R.string.HTTP_SERVER_ERROR);
        messages.put(900, R.string.SERVER_SAFEGUARD);
        messages.put(800, R.string.CLIENT_VERSION_LOW);

        // Four-digit codes are grouped by hundreds: 10xx request format and access, 11xx account
        // fields and credentials, 12xx alias, phone, email and nickname, 13xx verification codes,
        // 14xx tokens, 15xx login limits, and 16xx to 17xx tickets.
        messages.put(1001, R.string.REQUEST_ERROR_DATA_FORMAT);
        messages.put(1002, R.string.REQUEST_ERROR_PARAMETER);
        messages.put(1003, R.string.REQUEST_ERROR_METHOD_URL);

        messages.put(1010, R.string.FORBIDDEN);

        messages.put(1101, R.string.INVALID_UID_FORMAT);
        messages.put(1102, R.string.INVALID_PASSWORD_FORMAT);
        messages.put(1103, R.string.INVALID_AVATAR_FORMAT);
        messages.put(1104, R.string.INVALID_QUESTION_FORMAT);
        messages.put(1105, R.string.INVALID_ANSWER_FORMAT);

        messages.put(1106, R.string.NO_ACCOUNT_RECORD);
        messages.put(1107, R.string.PASSWORD_ERROR);
        messages.put(1108, R.string.ANSWER_ERROR);
        messages.put(1109, R.string.NEED_ALIAS);

        messages.put(1201, R.string.INVALID_ALIAS_FORMAT);
        messages.put(1202, R.string.NO_ACCOUNT_ALIAS);
        messages.put(1203, R.string.ALIAS_IS_REGIESTERED);

        messages.put(1204, R.string.INVALID_PHONE_FORMAT);
        messages.put(1205, R.string.PHONE_IS_NOT_REGISTERED);
        messages.put(1206, R.string.PHONE_IS_REGIESTERED);

        messages.put(1207, R.string.INVALID_EMAIL_FORMAT);
        messages.put(1208, R.string.EMAIL_IS_NOT_REGISTERED);
        messages.put(1209, R.string.EMAIL_IS_REGISTERED);
        
        messages.put(1210, R.string.INVALID_NICKNAME_FORMAT);
        messages.put(1211, R.string.NICKNAME_IS_NOT_REGISTERED);
        messages.put(1212, R.string.NICKNAME_IS_REGIESTERED);
        messages.put(1213, R.string.NICKNAME_HAS_SENSITIVE_WORDS);

        // Codes 1301 to 1303 all show the same verification message, so the text alone cannot tell
        // them apart.
        messages.put(1301, R.string.VERIFICATION_CODE_ERROR);
        messages.put(1302, R.string.VERIFICATION_CODE_ERROR);
        messages.put(1303, R.string.VERIFICATION_CODE_ERROR);
        messages.put(1304, R.string.REQUEST_MORE_FREQUENTLY);

        messages.put(1401, R.string.INVALID_ERROR_TOKEN_FORMAT);
        messages.put(1402, R.string.TOKEN_ERROR);

        messages.put(1501, R.string.LOGIN_FAILED_REQUENTLY);
        messages.put(1502, R.string.LOGIN_FAILED_REQUENTLY);

        messages.put(1601, R.string.INVALID_ERROR_TICKET_FORMAT);
        messages.put(1602, R.string.TICKET_IS_INVALIDED);
        messages.put(1701, R.string.TICKET_IS_LOGOUT);

        // Seven-digit codes form a separate range: 1000000 to 1000005 are general service errors,
        // followed by category, topic, app, comment and search errors.
        messages.put(1000000, R.string.ERROR_SERVICE_SYSTEM_WRONG);
        messages.put(1000001, R.string.ERROR_SERVICE_OPERATION_WRONG);
        messages.put(1000002, R.string.ERROR_SERVICE_LOST_PARAMETER);
        messages.put(1000003, R.string.ERROR_SERVICE_APP_INVALID);
        messages.put(1000004, R.string.ERROR_SERVICE_USER_INVALID);
        messages.put(1000005, R.string.ERROR_SERVICE_DOWNLOAD_INVALID);

        messages.put(1002001, R.string.ERROR_CATEGORY_ID_INVALID);
        messages.put(1004001, R.string.ERROR_TOPIC_ID_INVALID);
        messages.put(1006001, R.string.ERROR_APP_ID_INVALID);
        messages.put(1006002, R.string.ERROR_APP_PACKAGENAME_INVALID);

        messages.put(1008001, R.string.ERROR_COMMENTS_TOO_LONG);
        messages.put(1008002,
                R.string.ERROR_COMMENTS_TOO_FREQUENTLY);
        messages.put(1008003,
                R.string.ERROR_COMMENTS_HAS_SENSITIVE_WORDS);
        messages.put(1008004, R.string.ERROR_COMMENTS_SET_NICKNAME);

        messages.put(1009001, R.string.ERROR_SEARCH_WORD_INVALID);
    }

    public static int getMessageResId(int code) {
        // get returns 0 for an absent key. Resource ids are positive, so that 0, or any
        // non-positive stored value, falls through to the maintenance message; for example, code
        // 1999 returns SERVER_SAFEGUARD.
        int resId = messages.get(code);
        if (resId > 0) {
            return resId;
        } else {
            return R.string.SERVER_SAFEGUARD;
        }
    }
}
