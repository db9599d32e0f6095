/*
 * Supplies a consumer result record; the NonNull annotation means implementations must not return
 * null.
 */
package com.monitor.cloudmessage.callback;

import android.support.annotation.NonNull;

import app.cloudmessage.message.CloudMessageRecord;

public abstract interface IConsumerResultCallback
{
  @NonNull
  public abstract CloudMessageRecord getConsumerResult();
}
