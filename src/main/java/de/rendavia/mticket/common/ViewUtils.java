/*
 * Converts between display units and parses and formats colours.
 */
package de.rendavia.mticket.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ViewUtils
{
  public static final String TAG = "f";

  public static int dpToPx(final float dp, @NonNull final Context context)
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel; 3 dp at density 1.5 give 4.5 + 0.5 =
    // 5 px.
    return (int) (dp * scale + 0.5f);
  }

  @ColorInt
  public static int parseColor(@Nullable String hexString)
  {
    int color = 0x00000000;

    if (hexString == null)
    {
      return color;
    }

    // A missing "#" is added, so "FF0000" and "#FF0000" both work.
    if (!hexString.startsWith("#", 0))
    {
      hexString = "#" + hexString;
    }

    try
    {
      color = Color.parseColor(hexString);
    }
    catch (Exception e)
    {
      // Invalid input is logged and gives 0, a fully transparent black, the same as for null.
      LogCat.stackTrace(TAG, "Parsing color: " + hexString + " failed!", e);
    }
    return color;
  }

  @NonNull
  public static String toHexString(@ColorInt final int color)
  {
    // Alpha is masked off, so the result always has six hex digits, for example 0x80FF0000 gives
    // "#FF0000".
    return String.format("#%06X", 0xFFFFFF & color);
  }
}
