/*
 * Builds and caches, for the whole process, an SSLSocketFactory for the given protocol, using the
 * trust manager from ReflectTool and a new SecureRandom. The first successful call fixes the
 * factory, and later calls get it whatever protocol they pass. If the protocol is unknown or init
 * fails, the platform default factory is used, and that fallback is cached too.
 */
package app.network2;

import com.mitara.common.utils.ReflectTool;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslSocketFactoryProvider {
    /**
     * Setting this to null forces the next call to build a new factory.
     */
    public static SSLSocketFactory sslSocketFactory;

    /**
     * Creates and caches an SSLSocketFactory for the given protocol, falling back to the default factory.
     */
    public static synchronized SSLSocketFactory createSslSocketFactory(String protocol) {
        if (sslSocketFactory != null) {
            return sslSocketFactory;
        }

        try {
            SSLContext sslContext = SSLContext.getInstance(protocol);

            TrustManager trustManager = ReflectTool.getTrustManagerInstance();

            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if (sslSocketFactory == null) {
            sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }

        return sslSocketFactory;
    }
}
