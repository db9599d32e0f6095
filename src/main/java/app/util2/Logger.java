package app.util2;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("LogTagMismatch")
public class Logger
{

  public static void debug(String s, String s1)
  {
    if (isLoggable(3))
      Log.d(s, s1);
  }

  /**
   * Every level from 2 up passes, so both debug and warn always reach Log.
   */
  public static boolean isLoggable(int i)
  {
    return 2 <= i;
  }

  public static void warn(String s, String s1)
  {
    if (isLoggable(5))
      Log.w(s, s1);
  }
}
