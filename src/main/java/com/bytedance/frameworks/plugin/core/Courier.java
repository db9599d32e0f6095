/*
 * A ContentProvider used only as a cross-process call channel: an "execTransact" call() unpacks
 * its extras Bundle back into a raw Parcel and reads the first int as a transaction code. It then
 * runs dispatchTransact on the rest, with any exception written into the reply. The reply Parcel
 * is wrapped back into a Bundle for the caller; the query and CRUD methods are empty stubs.
 */
package com.bytedance.frameworks.plugin.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

/**
 * 通过ContentProvider实现跨进程通讯
 */
public class Courier extends ContentProvider implements ICourier {
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }


    /**
     * Strips the Bundle framing (length int, then magic int) so the result holds only the raw
     * key/value payload, positioned at 0; a null bundle yields an empty Parcel, and the caller
     * owns the returned Parcel.
     */
    public static Parcel bundleToParcel(Bundle bundle) {
        if (bundle == null) {
            return Parcel.obtain();
        }
        Parcel data = Parcel.obtain();
        bundle.writeToParcel(data, 0);
        data.setDataPosition(0);
        data.readInt(); // bundle size
        data.readInt(); // MAGIC
        int start = data.dataPosition();
        int size = data.dataSize() - start;
        Parcel newParcel = Parcel.obtain();
        newParcel.appendFrom(data, start, size);
        newParcel.setDataPosition(0);
        data.recycle();
        return newParcel;
    }

    /**
     * Inverse of bundleToParcel: it prepends the length and the 'BNDL' magic so
     * Bundle.readFromParcel accepts the raw payload; the input Parcel is recycled here, so callers
     * must not touch it afterwards.
     */
    public static Bundle parcelToBundle(Parcel data) {
        if (data == null) {
            return Bundle.EMPTY;
        }
        Bundle newBundle = new Bundle();
        data.setDataPosition(0);
        Parcel bundleParcel = Parcel.obtain();
        int length = data.dataSize();
        bundleParcel.writeInt(length);
        bundleParcel.writeInt(0x4C444E42); // BUNDLE_MAGIC ('BNDL')
        bundleParcel.appendFrom(data, 0, length);
        bundleParcel.setDataPosition(0);
        newBundle.readFromParcel(bundleParcel);
        data.recycle();
        return newBundle;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!TextUtils.isEmpty(method)) {
            if ("execTransact".equals(method)) {
                Parcel data = bundleToParcel(extras);
                Parcel reply = Parcel.obtain();
                // The sender's payload must start with the code int; reading it here advances the
                // position, so dispatchTransact sees only the arguments after it.
                int code = data.readInt();
                execTransact(code, data, reply);
                // The reply is recycled inside parcelToBundle, which is why execTransact leaves it
                // alone.
                return parcelToBundle(reply);
            }
        }
        // Empty or unrecognised method names get Bundle.EMPTY rather than null.
        return Bundle.EMPTY;
    }

    @Override
    public void execTransact(int code, Parcel data, Parcel reply) {
        try {
            dispatchTransact(code, data, reply);
        } catch (Exception e) {
            // Rewinding to 0 lets the exception overwrite whatever a failed dispatch had already
            // written to the reply.
            reply.setDataPosition(0);
            reply.writeException(e);
        }
        // The request Parcel is recycled on both the success and the exception paths.
        data.recycle();
    }

    /**
     * Overridable hook; this default writes nothing, so the caller receives an empty reply Bundle.
     */
    public void dispatchTransact(int code, Parcel data, Parcel reply) throws Exception {

    }
}
