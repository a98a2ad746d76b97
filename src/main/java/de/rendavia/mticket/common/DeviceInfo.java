/*
 * Reads device properties for diagnostics and sizing. It caches the worker thread count, which is
 * derived from the app's memory class and the processor count. It also checks network
 * connectivity, returns the app data path and formats build and OS descriptions.
 */
package de.rendavia.mticket.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;

public final class DeviceInfo
{
  /**
   * A value of -1 means not yet computed; once set, each value is kept for the life of the
   * process.
   */
  private static int memoryClass = -1;
  private static int cpuCount = -1;
  private static int threadCount = -1;

  public static int getThreadCount(@NonNull Context context)
  {
    if (threadCount < 0)
    {
      if (memoryClass < 0)
      {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = activityManager.getMemoryClass();
      }

      // Devices with a memory class of 32 MB or less get a single thread; otherwise one thread per
      // processor plus one, so 4 processors give 5.
      if (memoryClass <= 32)
      {
        threadCount = 1;
      }
      else
      {
        if (cpuCount < 0)
        {
          cpuCount = Runtime.getRuntime().availableProcessors();
        }

        threadCount = cpuCount + 1;
      }
    }
    return threadCount;
  }

  @NonNull
  public static String getDataPath(@NonNull Context context)
  {
    // The parent of the files directory is the application's own data directory, for example the
    // folder holding files, databases and caches.
    return context.getApplicationContext().getFilesDir().getParentFile().getPath();
  }

  public static boolean isNetworkAvailable(@NonNull Context context)
  {
    ConnectivityManager cMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cMgr.getActiveNetworkInfo();
    // The active network is checked first; only if it is missing or not connecting are all known
    // networks scanned.
    if (info != null && info.isAvailable() && info.isConnectedOrConnecting())
    {
      return true;
    }

    // Fall back to checking every known network
    for (NetworkInfo ni : cMgr.getAllNetworkInfo())
    {
      if (ni.isAvailable() && ni.isConnectedOrConnecting())
      {
        return true;
      }
    }
    return false;
  }

  @NonNull
  public static String getManufacturer()
  {
    return Build.MANUFACTURER;
  }

  @NonNull
  public static String getDeviceModel()
  {
    // Gives text like "MODEL (DEVICE)", using the build's model and device names.
    return Build.MODEL + " (" + Build.DEVICE + ")";
  }

  @NonNull
  public static String getDisplayBuild()
  {
    return Build.DISPLAY;
  }

  @NonNull
  public static String getOsVersion()
  {
    return "Android " + Build.VERSION.RELEASE + " (SDK: " + Build.VERSION.SDK_INT + ")";
  }
}
