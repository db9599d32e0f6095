/*
 * Observer that takes a received CloudMessage command, returning nothing.
 */
package com.monitor.cloudmessage.callback;

import app.cloudmessage.message.CloudMessage;

public abstract interface ICommandReceiveObserver
{
  public abstract void notifyCommandReceived(CloudMessage paramCloudMessage);
}
