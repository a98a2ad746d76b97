/*
 * Base for alert dialogs that take a title, a message and one positive-button listener from
 * protected fields. It also has static helpers that start AlertDialog.Builder chains with a single
 * neutral button labelled dialog_set.
 */
package de.rendavia.mticket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import de.rentero.mobile.android.R;

public abstract class BaseAlertDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    @Deprecated
    protected CharSequence title;
    @Deprecated
    protected CharSequence message;
    @Deprecated
    protected DialogInterface.OnClickListener buttonListener;

    public static AlertDialog.Builder createOkBuilder(final Context context)
    {
        // A null listener still dismisses the dialog when the button is tapped.
        return new AlertDialog.Builder(context).setNeutralButton(R.string.dialog_set, null);
    }

    public static AlertDialog.Builder withNeutralButton(final AlertDialog.Builder builder, final int resTextId, final DialogInterface.OnClickListener listener)
    {
        return builder.setNeutralButton(resTextId, listener);
    }

    protected BaseAlertDialog(final Context context)
    {
        super(context);
    }

    @Override
    @Deprecated
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The fields are read only here, when the dialog is first created, so subclasses must
        // assign them before show().
        setTitle(this.title);
        setMessage(this.message);
        setButton(BUTTON_POSITIVE, getContext().getText(R.string.dialog_set), this.buttonListener);

        super.onCreate(savedInstanceState);
    }

    @Override
    @Deprecated
    public void onClick(final DialogInterface dialog, final int which)
    {
    }
}
