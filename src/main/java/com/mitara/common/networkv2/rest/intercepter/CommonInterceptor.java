/*
 * Adds a keep-alive Connection header and every pair from NetParamFactory's shared header map to
 * each outgoing OkHttp request, then passes the rebuilt request on. Values go through
 * getValueEncoded so that OkHttp never sees characters it rejects in header values.
 */
package com.mitara.common.networkv2.rest.intercepter;

import com.mitara.common.networkv2.params.NetParamFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {

    // Header values with characters outside printable ASCII are URL-encoded as a whole.
    public static String getValueEncoded(String str) {
        if (str == null) {
            // Null yields the literal text null, so the header is still sent.
            return "null";
        } else {
            // Line feeds are dropped, so "a\nb" goes out as "ab"; carriage returns are kept and
            // force encoding.
            str = str.replace("\n", "");
            int length = str.length();
            boolean allAreVisible = true;
            for (int i = 0; i < length; ++i) {
                final char c = str.charAt(i);
                // The loop stops at the first character outside 0x20 to 0x7E. A tab turns "a\tb"
                // into "a%09b", and an empty string comes back unchanged.
                allAreVisible = c > 0x1f && c < 0x7f;
                if (!allAreVisible) {
                    break;
                }
            }
            if (allAreVisible) {
                return str;
            } else {
                try {
                    return URLEncoder.encode(str, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();
        builder.addHeader("Connection", "keep-alive");
        Map<String, String> headerMap = NetParamFactory.instance().getHeaderParams();
        if (headerMap != null && headerMap.size() > 0) {
            Iterator<String> iterator = headerMap.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // addHeader appends, so a name the request already carries is sent twice.
                builder.addHeader(name, getValueEncoded(headerMap.get(name)));
            }
        }
        return chain.proceed(builder.build());
    }
}
