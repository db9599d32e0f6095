/*
 * Network connection kinds, each carrying a fixed integer code from 0 to 2.
 */
package com.bytedance.ttnet.hostmonitor;

public enum ConnectionType
{
  NONE(0),
  WIFI(1),
  MOBILE(2);

  public int value;

  private ConnectionType(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
