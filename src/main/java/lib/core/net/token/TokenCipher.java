package lib.core.net.token;

import android.util.Pair;

import app.util.Md5Utils;

import com.bytedance.ttnet.encrypt.TtTokenConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts, decrypts and signs with a session token's key: AES-GCM with a random 12-byte IV put
 * before the cipher text, and HMAC-SHA256 in hex. Without a token, or when the cipher fails, the
 * input comes back unchanged, flagged false.
 */
public class TokenCipher {
    public static final int IV_LENGTH = 12;

    public static Pair<Boolean, byte[]> encrypt(TtTokenConfig.SessionToken token, byte[] data) {
        if (token == null || data == null) {
            return new Pair<Boolean, byte[]>(false, data);
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(token.key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return new Pair<Boolean, byte[]>(true, out);
        } catch (GeneralSecurityException e) {
            return new Pair<Boolean, byte[]>(false, data);
        }
    }

    public static Pair<Boolean, byte[]> decrypt(TtTokenConfig.SessionToken token, byte[] data) {
        if (token == null || data == null || data.length <= IV_LENGTH) {
            return new Pair<Boolean, byte[]>(false, data);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(token.key, "AES"),
                    new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new Pair<Boolean, byte[]>(true, cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH));
        } catch (GeneralSecurityException e) {
            return new Pair<Boolean, byte[]>(false, data);
        }
    }

    public static Pair<Boolean, String> sign(TtTokenConfig.SessionToken token, String data) {
        if (token == null || data == null) {
            return new Pair<Boolean, String>(false, data);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.key, "HmacSHA256"));
            return new Pair<Boolean, String>(true, Md5Utils.bytesToHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            return new Pair<Boolean, String>(false, data);
        }
    }
}
