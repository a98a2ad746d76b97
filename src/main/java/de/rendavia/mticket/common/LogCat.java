/*
 * Thin static wrappers around android.util.Log, one for each level, plus two error-level variants
 * that also log a stack trace. Each message goes through String.valueOf, so a null message is
 * logged as "null".
 */
package de.rendavia.mticket.common;

import android.util.Log;

/**
 * Logging of the shop library, passed on to the Android log.
 */
public final class LogCat
{
  private LogCat()
  {
  }

  public static void v(String tag, String msg)
  {
    Log.v(tag, String.valueOf(msg));
  }

  public static void d(String tag, String msg)
  {
    Log.d(tag, String.valueOf(msg));
  }

  public static void i(String tag, String msg)
  {
    Log.i(tag, String.valueOf(msg));
  }

  public static void w(String tag, String msg)
  {
    Log.w(tag, String.valueOf(msg));
  }

  public static void e(String tag, String msg)
  {
    Log.e(tag, String.valueOf(msg));
  }

  public static void stackTrace(String tag, Throwable t)
  {
    // The text of the throwable serves as the message, followed by its stack trace.
    Log.e(tag, String.valueOf(t), t);
  }

  public static void stackTrace(String tag, String msg, Throwable t)
  {
    Log.e(tag, String.valueOf(msg), t);
  }
}
