// Stand-in for a type of the bytedance APM SDK (not served): how the monitor sends its requests.
package com.bytedance.services.apm.api;

import java.util.Map;

import apm.net.http.model.HttpResponse;

public interface IHttpService {
    HttpResponse doGet(String url, Map<String, String> headers) throws Exception;

    HttpResponse doPost(String url, byte[] body, Map<String, String> headers) throws Exception;
}
