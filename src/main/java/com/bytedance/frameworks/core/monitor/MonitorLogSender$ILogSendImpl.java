/*
 * Declares a boolean switch query and a send of string data that returns a boolean.
 */
package com.bytedance.frameworks.core.monitor;

public interface MonitorLogSender$ILogSendImpl {
   boolean logCollectSwitch();

   boolean send(String data);
}
