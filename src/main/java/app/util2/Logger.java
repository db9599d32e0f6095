/*
 * Thin wrapper over android.util.Log. Because VERBOSE is the lowest level, isLoggable passes for
 * both debug and warn, so every call logs.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("LogTagMismatch")
public class Logger
{

  public static void debug(String tag, String msg)
  {
    if (isLoggable(Log.DEBUG))
      Log.d(tag, msg);
  }

  public static boolean isLoggable(int level)
  {
    return Log.VERBOSE <= level;
  }

  public static void warn(String tag, String msg)
  {
    if (isLoggable(Log.WARN))
      Log.w(tag, msg);
  }
}
