/*
 * Wraps a WeChat SDK handle. register creates and registers it once, unregister releases it, and
 * sendWebPageToWxSession builds a web-page message and sends it to the session scene. A send must
 * follow register, because it calls mApi directly.
 */
package com.mitara.common.wxapi;

import android.content.Context;

import app.util.LogUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WxApi {

    public IWXAPI mApi;

    public void register(Context context, String sAppKey) {
        // Later calls reuse the existing handle and ignore their context and key, yet still log
        // "registered".
        if (mApi == null) {
            LogUtils.logMessage("wx appid: " + sAppKey);
            mApi = WXAPIFactory.createWXAPI(context, sAppKey, false);
            mApi.registerApp(sAppKey);
        }
        LogUtils.logMessage("wx mApi registered");
    }

    public void unregister() {
        if (mApi != null) {
            mApi.unregisterApp();
            // Clearing the handle lets a later register create a fresh one.
            mApi = null;
        }
        LogUtils.logMessage("wx mApi unregistered");
    }

    /**
     * 发送网页WebPage
     * @param title: WEBPAGE标题
     * @param description: 页面描述
     * @param url: 网页地址
     * @param thumb: 缩略图数据
     * @return 请求是否发送成功
     */
    public boolean sendWebPageToWxSession(String title, String description, String url,
            byte[] thumb) {
        LogUtils.logMessage("sendWebPageToWxSession: [title: " + title + ", desc: " + description + ", url: " + url + "]");
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request from this method carries the same transaction string.
        req.transaction = "tx_send_to_wx_session";
        req.message = msg;
        // Selects the chat-session scene for the message.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        return mApi.sendReq(req);
    }

}
