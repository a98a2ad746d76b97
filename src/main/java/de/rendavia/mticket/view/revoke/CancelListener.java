/*
 * Clears the owner's revoking flag when the dialog's cancel button is pressed, so a later
 * putJsonValue adds no revoke key.
 */
package de.rendavia.mticket.view.revoke;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener
{
    final RevokeAction owner;

    CancelListener(final RevokeAction owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n)
    {
        this.owner.revoking = false;
    }
}
