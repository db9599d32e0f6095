// Stand-in for the upload service of the bytedance crash SDK (not served): posts one crash report
// handed over in the intent and deletes its saved file once the post went through.
package com.bytedance.crash.upload;

import android.app.IntentService;
import android.content.Intent;

import com.bytedance.crash.CrashType;

import java.io.File;

public class CrashUploadService extends IntentService {

    public CrashUploadService() {
        super("CrashUploadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("upload_url");
        String json = intent.getStringExtra("crash_json_value");
        String infoFilePath = intent.getStringExtra("crash_info_file_path");
        if (url == null || json == null) {
            return;
        }
        boolean sent = intent.getSerializableExtra("crash_type") == CrashType.LAUNCH
                ? CrashUploader.c(url, json) : CrashUploader.b(url, json);
        if (sent && infoFilePath != null) {
            new File(infoFilePath).delete();
        }
    }
}
