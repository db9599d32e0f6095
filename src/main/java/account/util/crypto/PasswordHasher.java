package account.util.crypto;

import app.util.CipherUtils;
import app.util.Md5Utils;

/**
 * Hashes passwords and tickets, and encodes the stored account record, through the app's own
 * cipher and digest utilities.
 */
public class PasswordHasher {

    public static String hash(String text) {
        return Md5Utils.md5String(text);
    }

    /**
     * Gives "" when the cipher fails, so nothing unreadable is stored.
     */
    public static String encode(String text) {
        try {
            return CipherUtils.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gives "" for data that does not decrypt; the caller's JSON parse then fails and keeps its
     * fields.
     */
    public static String decode(String text) {
        try {
            return CipherUtils.decrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
