/*
 * Callback interface with one method, sendAndFixLog, taking a string and a JSONObject, for an
 * implementer to supply.
 */
package com.alipay.euler.andfix;

import org.json.JSONObject;

public interface ExceptionLog$IAndFixLog {
    void sendAndFixLog(String str, JSONObject jSONObject);
}
