/*
 * Abstract entry for a choice dialog: it holds the label DialogUtils shows and, as a click
 * listener, leaves the reaction to subclasses.
 */
package de.rendavia.mticket.common;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

public abstract class ChoiceItem implements DialogInterface.OnClickListener
{
  @NonNull
  CharSequence label;

  public ChoiceItem(@NonNull CharSequence label)
  {
    this.label = label;
  }

  @Override
  public abstract void onClick(DialogInterface dialog, int which);
}
