// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): creates the IWXAPI. The handle delivers
// a request as an intent to the WeChat app (package com.tencent.mm) when one is installed that
// takes it, and answers false otherwise, as the SDK does with no WeChat on the device.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.SEND_REQ";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    static final class Api implements IWXAPI {
        final Context context;
        String appId;
        boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        Intent requestIntent() {
            return new Intent(ACTION_SEND_REQ).setPackage(WECHAT_PACKAGE);
        }

        boolean wechatTakes(Intent intent) {
            PackageManager pm = context.getPackageManager();
            return pm.resolveActivity(intent, 0) != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            registered = this.appId != null;
            return registered && wechatTakes(requestIntent());
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || req == null || !req.checkArgs()) {
                return false;
            }
            Intent intent = requestIntent();
            if (!wechatTakes(intent)) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("wx.app_id", appId);
            bundle.putString("wx.sender", context.getPackageName());
            context.startActivity(intent.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
    }
}
