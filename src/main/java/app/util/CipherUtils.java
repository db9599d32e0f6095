/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, using a static key
 * that is Base64-decoded when the class loads. encrypt turns text into bytes, encrypts them and
 * Base64-encodes the result, and decrypt undoes those steps in reverse order, so
 * decrypt(encrypt(s)) returns s. Each call builds a fresh key and Cipher, so calls share no cipher
 * state.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CipherUtils {

    public static class DesEdeCipher {
        /**
         * Public, non-final and read on every call, so reassigning it changes the key for all
         * later calls; DESedeKeySpec needs at least 24 key bytes.
         */
        public static byte[] desKey = Base64.decode(ConvertUtils.stringToBytes(
                "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4"), Base64.DEFAULT);
        public static byte[] encryptBytes(byte[] src) throws Exception {
            byte[] result = null;
            DESedeKeySpec dks = new DESedeKeySpec(desKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(src);
            return result;
        }
        public static byte[] decryptBytes(byte[] src) throws Exception {
            byte[] result = null;
            DESedeKeySpec dks = new DESedeKeySpec(desKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(src);
            return result;
        }
    }

    /**
     * Null or empty input is returned as it is, without being encrypted.
     */
    public static String encrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return ConvertUtils.bytesToString(Base64.encode(DesEdeCipher.encryptBytes(ConvertUtils.stringToBytes(content)),
                Base64.DEFAULT));
    }

    /**
     * Input that is not valid Base64, or whose padding fails the check after decryption, makes
     * this call throw.
     */
    public static String decrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return ConvertUtils.bytesToString(DesEdeCipher.decryptBytes(Base64.decode(ConvertUtils.stringToBytes(content),
                Base64.DEFAULT)));
    }

}
