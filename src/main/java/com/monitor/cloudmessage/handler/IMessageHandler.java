/*
 * Handler contract: takes a CloudMessage and returns a boolean handling result.
 */
package com.monitor.cloudmessage.handler;

import app.cloudmessage.message.CloudMessage;

public abstract interface IMessageHandler
{
  public abstract boolean handleCloudMessage(CloudMessage paramCloudMessage);
}
