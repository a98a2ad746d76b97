/*
 * Asks the user to confirm a revoke in a dialog and marks the next JSON write for it. onClick
 * shows the dialog; its confirm listener sets revoking and triggers the field action, and its
 * cancel listener clears it. putJsonValue then adds the revoke key and resets the flag.
 */
package de.rendavia.mticket.view.revoke;

import android.app.AlertDialog;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.field2.FormField;
import de.rentero.mobile.android.R;

public class RevokeAction extends BaseAction
{
    public static final String KEY_REVOKE = "revoke";
    static final String REVOKE = "tconnect_revoke";
    private static final String TAG = "a";
    boolean revoking;

    @Override
    public final void onClick(final FormField formField)
    {
        LogCat.v(TAG, "onClick(): viewType=" + formField);

        AlertDialog.Builder buil = new AlertDialog.Builder(formField.getContext());
        buil.setMessage(R.string.rentero_tconnect_revoke_confirmation);
        buil.setPositiveButton(R.string.dialog_delete, new ConfirmListener(this, formField));
        buil.setNegativeButton(R.string.dialog_cancel, new CancelListener(this));
        AlertDialog dialog = buil.create();
        dialog.show();
    }

    @Override
    public final void putJsonValue(final FormField formField, final JsonObject userData,
                                    final boolean ignoreLocalErrors, final boolean forFavourite)
    {
        LogCat.v(TAG, "putJsonValue(): viewType=" + formField
                + " json=" + userData + " ignoreLocalErrors" + ignoreLocalErrors
                + " forFavourite=" + forFavourite);
        LogCat.v(TAG, "putJsonValue() mRevoking=" + this.revoking);

        // Resetting here makes the flag one-shot: a second save without a new confirmation writes
        // no revoke key.
        if (this.revoking)
        {
            formField.addStringField(userData, KEY_REVOKE);
            this.revoking = false;
        }
    }
}
