/*
 * Wraps the subclass's insert, update and delete logic in SQLite transactions. Every public entry
 * point first calls initDatabase, which asks the subclass for a new helper. It then opens a
 * writable database and stores it in the shared database field. A single insert, update or delete
 * gets its own transaction, unless the calling thread is inside applyBatch. In that case batchFlag
 * marks the thread, and the operations run inside the batch's one transaction. bulkInsert also
 * groups all its rows into one transaction, and this provider is registered as the listener of
 * each transaction it starts.
 */
package com.mitara.appstore.model.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.LogUtils;

import java.util.ArrayList;

public abstract class BaseDBContentProvider extends ContentProvider implements
        SQLiteTransactionListener {
    /**
     * Every writing call reassigns this to the database the current helper returns, so it holds
     * whichever database was opened most recently, on any thread.
     */
    public SQLiteDatabase database;
    /**
     * Per-thread marker, set only while applyBatch runs its operations, so calls on other threads
     * still open their own transactions.
     */
    public final ThreadLocal<Boolean> batchFlag = new ThreadLocal<Boolean>();
    public SQLiteOpenHelper dbHelper;

    public abstract SQLiteOpenHelper createDbHelper();

    public abstract Uri insertInternal(Uri uri, ContentValues values);

    public abstract int updateInternal(Uri uri, ContentValues values,
                                          String selection, String[] selectionArgs);

    public abstract int deleteInternal(Uri uri, String selection,
                                          String[] selectionArgs);
    public final boolean isBatching() {
        // Threads that never batched read null here, which counts as not batching.
        return batchFlag.get() != null && batchFlag.get() == true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        if(!initDatabase()){
            return null;
        }
        database = dbHelper.getWritableDatabase();
        if(database == null || !database.isOpen()){
            return null;
        }
        // The operations applied below call back into insert, update and delete on this provider.
        // With batchFlag set, those calls reuse this transaction instead of starting their own.
        database.beginTransactionWithListener(this);

        ContentProviderResult[] results = null;
        try {
            batchFlag.set(true);
            int operationCount = operations.size();
            results = new ContentProviderResult[operationCount];
            for (int i = 0; i < operationCount; i++) {
                // The results array is passed along so an operation can read the results of
                // earlier ones by index.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // Reached only if every operation applied without throwing; otherwise endTransaction
            // rolls all of them back.
            database.setTransactionSuccessful();
        } finally {
            // Cleared in finally so an operation that throws doesn't leave the thread marked as
            // batching.
            batchFlag.set(false);
            database.endTransaction();
        }
        return results;
    }
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if(!initDatabase()){
            return 0;
        }
        int valueCount = values.length;
        database = dbHelper.getWritableDatabase();
        if(database == null || !database.isOpen()){
            return 0;
        }
        database.beginTransactionWithListener(this);
        try {
            for (int i = 0; i < valueCount; i++) {
                insertInternal(uri, values[i]);
                // Lets other threads waiting on the database run between rows. When it yields, the
                // rows inserted so far are committed and a new transaction begins.
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // This is the number of values passed in, not the number insertInternal stored. An empty
        // array still opens and commits an empty transaction.
        return valueCount;
    }
    public boolean initDatabase(){
        // A new helper is requested on every call rather than reused from an earlier one.
        dbHelper = createDbHelper();
        if(dbHelper == null){
            LogUtils.warn("init database failed.");
            return false;
        }
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if(!initDatabase()){
            return 0;
        }
        // Outside a batch the delete runs in its own transaction; inside one, applyBatch already
        // holds the transaction.
        if (!isBatching()) {
            database = dbHelper.getWritableDatabase();
            if(database == null || !database.isOpen()){
                return 0;
            }
            database.beginTransactionWithListener(this);
            try{
                int result = deleteInternal(uri, selection, selectionArgs);
                database.setTransactionSuccessful();
                return result;
            }
            finally{
                database.endTransaction();
            }
        } else {
            return deleteInternal(uri, selection, selectionArgs);        }
        }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(!initDatabase()){
            return null;
        }
        if (!isBatching()) {
            database = dbHelper.getWritableDatabase();
            if(database == null || !database.isOpen()){
                return null;
            }
            database.beginTransactionWithListener(this);
            try{
                Uri result = insertInternal(uri, values);
                database.setTransactionSuccessful();
                return result;
            }
            finally{
                database.endTransaction();
            }
        } else {
            return insertInternal(uri, values);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if(!initDatabase()){
            return 0;
        }
        if (!isBatching()) {
            database = dbHelper.getWritableDatabase();
            if(database == null || !database.isOpen()){
                return 0;
            }
            database.beginTransactionWithListener(this);
            try{
                int result = updateInternal(uri, values, selection, selectionArgs);
                database.setTransactionSuccessful();
                return result;
            }
            finally{
                database.endTransaction();
            }
        } else {
            return updateInternal(uri, values, selection, selectionArgs);
        }
    }

    /**
     * The three listener callbacks do nothing here. Subclasses can override them, since every
     * transaction this class opens registers this provider as its listener.
     */
    @Override
    public void onBegin() {
    }

    @Override
    public void onCommit() {
    }

    @Override
    public void onRollback() {
    }

    public void notifyUriChanged(@NonNull Uri resourceUri, @Nullable ContentObserver observer) {
        // The observer passed in is the one that made the change. ContentResolver skips notifying
        // it unless it accepts self-change notifications.
        getContext().getContentResolver().notifyChange(resourceUri, observer);
    }

}
