package com.mitara.common.networkv2.rest.intercepter;

import app.network.api.ApiUrls;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the host that the store.api.host setting names at the time it is made
 * (ApiUrls.onHost), so a client built earlier follows a later change of the setting.
 */
public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(ApiUrls.onHost(request.url().toString()));
        if (url == null || url.equals(request.url())) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
