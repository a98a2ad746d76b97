/*
 * Starts an AlertDialog.Builder with an OK button and the info title, parallel to the error
 * builders.
 */
package de.rendavia.mticket;

import android.app.AlertDialog;
import android.content.Context;

import de.rentero.mobile.android.R;

public final class InfoDialogs
{

    public static AlertDialog.Builder createInfoBuilder(final Context context)
    {
        return BaseAlertDialog.createOkBuilder(context).setTitle(R.string.info);
    }
}
