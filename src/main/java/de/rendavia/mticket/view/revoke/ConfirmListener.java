package de.rendavia.mticket.view.revoke;

import android.content.DialogInterface;

import de.rendavia.mticket.view.field2.FormField;

final class ConfirmListener implements DialogInterface.OnClickListener
{
    final RevokeAction owner;
    final FormField viewType;

    ConfirmListener(final RevokeAction owner, final FormField viewType)
    {
        this.owner = owner;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n)
    {
        // The flag is set before the field action runs, so any putJsonValue call made from there
        // writes the revoke key.
        this.owner.revoking = true;
        this.viewType.getFragmentHost().performFieldAction(RevokeAction.REVOKE, this.viewType);
    }
}
