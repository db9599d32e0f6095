/*
 * Sends a web-page share through WxApi with no screen of its own. It reads the app name, URL and
 * thumbnail bytes from the intent, with the launcher icon cropped square as the thumbnail when no
 * bytes arrive. It logs whether the send succeeded, finishes at once, and unregisters WxApi in
 * onDestroy.
 */
package com.mitara.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.store.helper.BitmapUtils;
import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.wxapi.WxApi;

public class WxShareActivity extends Activity {

    public WxApi mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mAppId;
        // The app ID passed to register depends on whether the application reports a test
        // environment.
        if(BaseApplication.getInstance().isTestEnvironment()){
            mAppId = "YOUR_TEST_WX_APP_ID";
        }else {
            mAppId = "YOUR_WX_APP_ID";
        }
        mWxApi = new WxApi();
        mWxApi.register(this,mAppId);
        Intent intent = getIntent();
        String title = intent.getStringExtra("app_name");
        String content = BaseApplication.getInstance().getString(R.string.desc_share_app_to_wx);
        String url = intent.getStringExtra("app_url");
        byte[] imageByteArry = intent.getByteArrayExtra("app_thumb_bitmap_byte_arry");
        //icon不存在则取默认图
        if(imageByteArry == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.icon_store_launcher);
            imageByteArry = BitmapUtils.cropSquareToBytes(bitmap, true);
        }
        boolean success= mWxApi.sendWebPageToWxSession(title, content, url, imageByteArry );
        LogUtils.logMessage("sendWebPageToWxSession, success: " + success);
        // The activity finishes straight after sending, whether or not the send succeeded.
        finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mWxApi != null){
            mWxApi.unregister();
        }
    }
}
