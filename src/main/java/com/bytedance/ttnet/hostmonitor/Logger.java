package com.bytedance.ttnet.hostmonitor;

import lib.core.common.log.LogTagHolder;
import lib.core.net.monitor.DefaultLoggerDelegate;

/**
 * Static logging facade over one shared Logger. Each call checks that logger's level before
 * forwarding to its delegate.
 */
public class Logger
{
  public LoggerDelegate delegate;
  /**
   * Outside debug mode the level starts at OFF, which suppresses every message.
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
   * Declaration order is the filter. A message is written when the current level is at or before
   * its own level, so DEBUG lets all through and OFF none.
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

  public static void debug(String paramString1, String paramString2)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.DEBUG) <= 0)
      LoggerHolder.getLogger().delegate.debug(paramString1, paramString2);
  }

  public static void error(String paramString1, String paramString2)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.ERROR) <= 0)
      LoggerHolder.getLogger().delegate.error(paramString1, paramString2);
  }

  public static void error(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.ERROR) <= 0)
      LoggerHolder.getLogger().delegate.error(paramString1, paramString2, paramThrowable);
  }

  public static void info(String paramString1, String paramString2)
  {
    if (LoggerHolder.getLogger().level.compareTo(LogLevel.INFO) <= 0)
      LoggerHolder.getLogger().delegate.info(paramString1, paramString2);
  }

  public static abstract interface LoggerDelegate
  {
    public abstract void debug(String paramString1, String paramString2);

    public abstract void error(String paramString1, String paramString2);

    public abstract void error(String paramString1, String paramString2, Throwable paramThrowable);

    public abstract void info(String paramString1, String paramString2);
  }
}
