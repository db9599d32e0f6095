package com.draberen.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in of the device's cloud account app, which shares its signed-in account with apps that
 * may read the phone's state.
 */
public class CloudAccountCenter extends ContentProvider {
    public static boolean syncGranted;

    /** Installs the provider; syncGranted false means the user has not yet allowed sync login. */
    public static void install(boolean granted) {
        syncGranted = granted;
        Robolectric.setupContentProvider(CloudAccountCenter.class, "com.mitara.cloudsync.accountcenter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("request_enable_sync_login".equals(method)) {
            result.putBoolean("enable_sync_login", true);
            result.putBoolean("result", syncGranted);
        } else if ("request_account_ticket".equals(method)) {
            result.putString("cloudsync_ticket", "cloud-ticket");
            result.putString("cloudsync_uid", "10001");
            result.putString("nickname", "ann");
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
