/*
 * Plain stand-in for the Alipay plug-in that AliPayDependManager loads by this class name; the
 * pay service can't be had here. It takes the order and answers as the pay service does for an
 * order that was not paid: result status 4000 (payment failed). Nothing is ever paid. Own code.
 */
package com.ss.android.dex.party.alipay;

import android.app.Activity;

import com.bytedance.article.dex.IAliPayDepend;

public class AliPayDependAdapter implements IAliPayDepend {

    @Override
    public String pay(Activity activity, String orderInfo) {
        return "resultStatus={4000};memo={unpaid};result={}";
    }
}
