/*
 * Dispatch side of the cloud-message pair: passes a CloudMessage on, returning a boolean.
 */
package com.monitor.cloudmessage.obversable;

import app.cloudmessage.message.CloudMessage;

public abstract interface CloudMessageObservable
{
  public abstract boolean dispatchCloudMessage(CloudMessage paramCloudMessage);
}
