/*
 * Turns a list of ChoiceItem objects into an AlertDialog builder. Two or more items become a
 * selectable list, a single item becomes one positive button, and an empty list leaves the builder
 * as created. The caller still has to create and show the dialog.
 */
package de.rendavia.mticket.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class DialogUtils
{
  private static final String TAG = "j";

  @NonNull
  public static AlertDialog.Builder createChoiceDialog(@NonNull Context context,
                                                       @NonNull final ArrayList<ChoiceItem> items)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    final int size = items.size();
    // With several items, each row's click is forwarded to the item at the clicked index.
    if (size > 1)
    {
      // Create list of CharSequence[] here
      final CharSequence[] labels = new CharSequence[size];
      for (int i = 0; i < size; ++i)
      {
        labels[i] = items.get(i).label;
      }

      builder.setItems(labels, new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
          // Indices outside the list are ignored instead of causing an exception.
          if (which >= 0 && which < items.size())
          {
            items.get(which).onClick(dialog, which);
          }
        }
      });
    }
    else if (size == 1)
    {
      ChoiceItem dummy = items.get(0);
      builder.setMessage(null);
      // The item itself is the button's listener, so its onClick receives
      // DialogInterface.BUTTON_POSITIVE as which, not the index 0.
      builder.setPositiveButton(items.get(0).label, items.get(0));
    }

    return builder;
  }
}
