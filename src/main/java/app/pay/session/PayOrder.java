/*
 * Turns the server's order JSON into one flat object for both WeChat and Alipay sessions. parse
 * reads data.sdk_info into the SDK fields, reads data.trade_info into ttSign and way, then
 * rebuilds signContent, the sorted key=value string that PaySession.verifyOrder checks against
 * ttSign.
 */
package app.pay.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayOrder {

    public String sign;
    public String timestamp;
    public String partnerId;
    public String appId;
    public String prepayId;
    public String nonceStr;
    public String orderInfo;
    public String signType;
    public String ttSign;
    public String signContent;
    // 1:微信 2：支付宝
    public int way;

    /**
     * Never returns null: missing "data" or a parse failure yields an order whose fields are still
     * at their defaults (way 0), which PaySessionManager rejects as unsupported.
     */
    public static PayOrder parse(String json) {
        PayOrder order = new PayOrder();
        JSONObject sdkInfo = null;
        JSONObject tradeInfo = null;
        JSONObject data = null;
        try {
            data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return order;
            }
            sdkInfo = data.optJSONObject("sdk_info");
            tradeInfo = data.optJSONObject("trade_info");
            if (sdkInfo != null) {
                order.sign = sdkInfo.optString("sign");
                String packageValue = sdkInfo.optString("package");
                order.timestamp = sdkInfo.optString("timestamp");
                order.partnerId = sdkInfo.optString("partnerid");
                order.appId = sdkInfo.optString("appid");
                order.prepayId = sdkInfo.optString("prepayid");
                order.nonceStr = sdkInfo.optString("noncestr");
                order.signType = sdkInfo.optString("sign_type");
                order.orderInfo = sdkInfo.optString("order_info");
            }
        } catch (Throwable e) {
            // Invalid JSON ends parsing here, before trade_info is read.
            e.printStackTrace();
            return order;
        }
        try {
            if (tradeInfo != null) {
                order.ttSign = tradeInfo.optString("tt_sign");
                String callback_url = tradeInfo.optString("call_back_url");
                // Defaults to 1 (WeChat) only when trade_info exists but has no "way".
                order.way = tradeInfo.optInt("way", 1);
                String tt_sign_type = tradeInfo.optString("tt_sign_type");
            }
            // Example: sdk sign "S", trade_info {"way":2,"amount":"10","tt_sign":"X"} gives pairs
            // sign, way, amount; after sorting, "amount=10&sign=S&way=2".
            if (sdkInfo != null && tradeInfo != null) {
                // Content covered by tt_sign
                boolean first = true;
                List<NameValuePair2> parameters = new ArrayList<NameValuePair2>();
                JSONObject ttSignJson = new JSONObject(tradeInfo.toString());
                // Insert sdk sign
                parameters.add(new NameValuePair2("sign", order.sign));

                // The signature fields are taken out of the signed content, since they cannot
                // cover themselves.
                ttSignJson.remove("tt_sign");
                ttSignJson.remove("tt_sign_type");
                Iterator<String> keys = ttSignJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String val = ttSignJson.optString(key, "");
                    // Keys are lower-cased so that they sort and match by lower-case name; values
                    // are taken as strings, so 2 becomes "2".
                    parameters.add(new NameValuePair2(key.toLowerCase(), val));
                }

                // String.compareTo orders by character code. Collections.sort is stable, so a
                // trade_info key "sign" stays after the SDK sign.
                Collections.sort(parameters, new Comparator<NameValuePair2>() {
                    @Override
                    public int compare(NameValuePair2 lhs, NameValuePair2 rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                StringBuilder builder2 = new StringBuilder();
                for (final NameValuePair2 nvp : parameters) {
                    if (!first) {
                        builder2.append("&");
                    }
                    first = false;

                    builder2.append(nvp.getName());
                    builder2.append("=");
                    builder2.append(nvp.getValue());
                }
                order.signContent = builder2.toString();
            }
            return order;
        } catch (Throwable e) {
            e.printStackTrace();
            return order;
        }
    }
}
