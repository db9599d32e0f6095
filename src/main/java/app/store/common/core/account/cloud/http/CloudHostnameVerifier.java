/*
 * Checks TLS peer host names for cloud requests. verify takes the common name from the first peer
 * certificate, accepts only one fixed wildcard name, and then requires the requested host to match
 * it through matchesDomain.
 */
package app.store.common.core.account.cloud.http;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class CloudHostnameVerifier implements HostnameVerifier {

    /**
     * Matches a host name against a certificate name that may contain a wildcard.
     */
    public static boolean matchesDomain(String hostname, String pattern) {
        if(hostname == null || hostname.isEmpty() || pattern == null || pattern.isEmpty()) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);
        if(!pattern.contains("*")) {
            return hostname.equals(pattern);
        }
        // For example, pattern "*.vendor.example" accepts the bare host "vendor.example" here,
        // before the general wildcard test runs.
        if(pattern.startsWith("*.") && hostname.equals(pattern.substring(2))) {
            return true;
        }
        // The star must come before the first dot, and the host must start with the text before
        // the star and end with the text after it. For example, "a.vendor.example" (16 chars)
        // against the 16-char pattern compares the host from offset 1 with ".vendor.example". Only
        // the pattern is lowercased.
        if((pattern.indexOf('*') > pattern.indexOf('.'))
                || !hostname.regionMatches(0, pattern, 0, pattern.indexOf('*'))
                || !hostname.regionMatches(hostname.length() - pattern.length() + pattern.indexOf('*') +1,
                    pattern, pattern.indexOf('*') + 1,
                    pattern.length() - pattern.indexOf('*') - 1)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] peerCerts = session.getPeerCertificates();
            // Takes the first comma-separated part of the subject DN and drops its first three
            // characters, such as "CN=". An empty chain or a too-short string lands in the catch
            // and rejects the host.
            String cn = ((X509Certificate) peerCerts[0]).getSubjectDN().getName().split(",")[0].substring(3);
            return cn.equals("*.vendor.example") && matchesDomain(hostname, cn);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
