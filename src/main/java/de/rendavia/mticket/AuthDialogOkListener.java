/*
 * Opens a BuyConfirmFragment for the same cart and checkout when the neutral button of the 401
 * dialog from AuthRequiredHandler is pressed.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

import de.rendavia.mticket.fragment.login.fingerprint.BuyConfirmFragment;

final class AuthDialogOkListener implements DialogInterface.OnClickListener
{

    final AuthRequiredHandler owner;

    AuthDialogOkListener(AuthRequiredHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are not consulted.
        BuyConfirmFragment fragment = new BuyConfirmFragment(owner.ticketRequest, owner.productInfo);

        owner.fragment.startFragment(fragment, null);
    }
}
