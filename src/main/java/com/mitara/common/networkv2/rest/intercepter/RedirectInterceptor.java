/*
 * Re-issues a request once when its response status is in a configurable list of redirect codes,
 * following the Location header when one is usable.
 */
package com.mitara.common.networkv2.rest.intercepter;

import app.util.CollectionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RedirectInterceptor implements Interceptor {

    /**
     * Seeded with 301, 302, 303 and 307; duplicates from addCode are harmless because only
     * contains is used.
     */
    public ArrayList<Integer> mCodeList = new ArrayList<>();

    public RedirectInterceptor() {
        mCodeList.add(HttpURLConnection.HTTP_MOVED_PERM);
        mCodeList.add(HttpURLConnection.HTTP_MOVED_TEMP);
        mCodeList.add(HttpURLConnection.HTTP_SEE_OTHER);
        mCodeList.add(307);
    }

    public void addCode(int code) {
        mCodeList.add(Integer.valueOf(code));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!CollectionUtils.isEmpty(mCodeList) && response != null && mCodeList.contains(response.code())) {
            Request.Builder builder = request.newBuilder();
            String location = response.header("Location");
            // A relative Location is resolved against the URL that produced the response. A
            // missing or unparsable one keeps that URL, so the request is simply repeated.
            HttpUrl target = location == null ? null : response.request().url().resolve(location);
            builder.url(target != null ? target : response.request().url());
            request = builder.build();
            // Closed before the second proceed so its connection is released. The second response
            // is returned even if it redirects again.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
