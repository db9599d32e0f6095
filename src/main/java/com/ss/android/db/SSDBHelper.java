package com.ss.android.db;

/**
 * The database of the app's items of one type. Only named as a return type so far, so it carries
 * no members.
 */
public abstract class SSDBHelper {
}
