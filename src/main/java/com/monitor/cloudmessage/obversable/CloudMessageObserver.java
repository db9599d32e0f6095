/*
 * Observer side: receives a CloudMessage to observe and returns a boolean result.
 */
package com.monitor.cloudmessage.obversable;

import app.cloudmessage.message.CloudMessage;

public abstract interface CloudMessageObserver
{
  public abstract boolean obverseCloudMessage(CloudMessage paramCloudMessage);
}
