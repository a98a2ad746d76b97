/*
 * Checks permissions for the app's own package. On Android 6.0 (API 23) and later, the contacts
 * check only asks whether READ_CONTACTS is requested in the manifest. Earlier versions ask the
 * package manager whether the permission is granted.
 */
package de.rendavia.mticket.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

public class PermissionUtils
{
  private static final String TAG = "o";

  private PermissionUtils()
  {
  }

  public static boolean hasContactsPermission(@NonNull Context context)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      return isPermissionDeclared(context, Manifest.permission.READ_CONTACTS);
    }
    else
    {
      PackageManager pm = context.getPackageManager();
      return pm.checkPermission(Manifest.permission.READ_CONTACTS, context.getPackageName())
          == PackageManager.PERMISSION_GRANTED;
    }
  }

  public static boolean isPermissionDeclared(@NonNull Context context, @NonNull String permission)
  {
    try
    {
      final PackageManager pm = context.getPackageManager();
      // GET_PERMISSIONS is needed so that requestedPermissions is filled in.
      final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      // The array is null when the manifest requests no permissions.
      if (pi.requestedPermissions != null)
      {
        for (String perm : pi.requestedPermissions)
        {
          if (permission.equals(perm))
          {
            return true;
          }
        }
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // If the app's own package can't be found, the error is logged and the method reports the
      // permission as not declared.
      LogCat.stackTrace(TAG, e);
    }
    return false;
  }
}
