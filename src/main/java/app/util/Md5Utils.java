/*
 * Computes MD5 digests of byte arrays, strings and files and renders them as lowercase hex.
 * md5String turns text into bytes for md5Bytes, which hashes under a shared lock and formats the
 * digest through toHexString. md5File streams the file through a DigestInputStream and formats the
 * digest with bytesToHex. Both hex paths write two characters per byte, so each 16-byte digest
 * becomes 32 characters.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static Object LOCK = new Object();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];

        int index = 0;
        for (int i = 0; i < bytes.length; ++i) {
            int byteValue = bytes[i];
            // The byte is sign-extended to an int, so the mask after the shift keeps only the high
            // nibble; for example, byte 0xA3 (-93) gives 'a' and then '3'.
            chars[index++] = HEX_DIGITS[(byteValue >>> 4) & 0xf];
            chars[index++] = HEX_DIGITS[byteValue & 0xf];
        }
        return new String(chars);
    }

    public static String md5Bytes(byte[] bytes) {
        String md5Str;
        synchronized (LOCK) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(bytes);
                md5Str = toHexString(md.digest());
            } catch (Exception e) {
                e.printStackTrace();
                // On failure this returns the literal "unKnown" instead of throwing.
                return "unKnown";
            }
            return md5Str;
        }
    }

    public static String md5File(File file) {
        // Any error, such as a missing file, is printed and leaves this initial value as the
        // result.
        String result = "";
        DigestInputStream in = null;
        try {
            in = new DigestInputStream(new FileInputStream(file), MessageDigest.getInstance("MD5"));
            byte[] buffer = new byte[8192];
            while (in.read(buffer) > 0) ;
            byte[] digest = in.getMessageDigest().digest();
            result = bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String md5String(String input) {
        // A null input returns null without hashing.
        if (input == null) return input;
        return md5Bytes(ConvertUtils.stringToBytes(input));
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param bytes a byte array
     * @return hex string representation of bytes array
     */
    public static String toHexString(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    /**
     * Encodes count bytes starting at start; the range must lie inside the array, or indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String toHexRange(byte[] bytes, int start, int count) {
        StringBuffer digest = new StringBuffer(2 * count);
        for (int i = start; i < start + count; i++) {
            appendHexByte(bytes[i], digest);
        }
        return digest.toString();
    }

    public static void appendHexByte(byte b, StringBuffer buf) {
        char x1, x2;
        x1 = HEX_DIGITS[(b & 0xf0) >> 4];
        x2 = HEX_DIGITS[b & 0x0f];
        buf.append(x1);
        buf.append(x2);
    }

}
