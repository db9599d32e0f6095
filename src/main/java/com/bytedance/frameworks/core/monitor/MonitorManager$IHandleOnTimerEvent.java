/*
 * Declares a single callback, handleEvent, that takes no arguments and returns nothing.
 */
package com.bytedance.frameworks.core.monitor;

public interface MonitorManager$IHandleOnTimerEvent {
   void handleEvent();
}
