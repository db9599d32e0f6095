package com.bytedance.article.dex;

import android.app.Activity;

/**
 * Runs an Alipay order from an activity and gives back the pay SDK's result string.
 */
public interface IAliPayDepend {
    String pay(Activity activity, String orderInfo);
}
