/*
 * Level-filtered static logging that forwards to a replaceable delegate held by one shared Logger
 * instance. The level starts at DEBUG in debug mode and OFF otherwise; a message goes through only
 * when the current level is at or below the message's own level in enum order.
 */
package com.bytedance.ttnet.hostmonitor;

import lib.core.common.log.LogTagHolder;
import lib.core.net.monitor.DefaultLoggerDelegate;

public class Logger
{
  public LoggerDelegate delegate;
  /**
   * Read once when the shared instance is built; later debug-mode changes have no effect unless
   * level is reassigned.
   */
  public LogLevel level = LogTagHolder.isDebugMode() ? LogLevel.DEBUG : LogLevel.OFF;

  public static class LoggerHolder
  {
    public static final Logger logger = new Logger();

    public static Logger getLogger()
    {
      return logger;
    }
  }

  /**
   * Order matters because filtering compares ordinals; OFF, being last, blocks all three methods.
   */
  public static enum LogLevel
  {
    DEBUG,
    INFO,
    ERROR,
    OFF;
  }

  public Logger()
  {
    this.delegate = new DefaultLoggerDelegate();
  }

  public static void debug(String tag, String message)
  {
    // With level INFO, INFO.compareTo(DEBUG) is positive, so debug messages drop while info and
    // error pass.
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.DEBUG) <= 0)
      LoggerHolder.getLogger().delegate.debug(tag, message);
  }

  public static void error(String tag, String message)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.ERROR) <= 0)
      LoggerHolder.getLogger().delegate.error(tag, message);
  }

  public static void error(String tag, String message, Throwable throwable)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.ERROR) <= 0)
      LoggerHolder.getLogger().delegate.error(tag, message, throwable);
  }

  public static void info(String tag, String message)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.INFO) <= 0)
      LoggerHolder.getLogger().delegate.info(tag, message);
  }

  public static abstract interface LoggerDelegate
  {
    public abstract void debug(String tag, String message);

    public abstract void error(String tag, String message);

    public abstract void error(String tag, String message, Throwable throwable);

    public abstract void info(String tag, String message);
  }
}
