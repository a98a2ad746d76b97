/*
 * Reacts to a completed unauthorized purchase request by choosing a recovery path from the stored
 * auth type. For password or authorization logins it clears the purchase confirmation and shows a
 * 401 error dialog whose neutral button, through AuthDialogOkListener, reopens purchase
 * confirmation for the held cart and checkout. Any other auth type, including null, falls back to
 * the activity's unauthorized dialog.
 */
package de.rendavia.mticket;

import android.app.AlertDialog;

import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rentero.mobile.android.R;

final class AuthRequiredHandler implements SimpleCallback
{
    final BaseBuyFragment fragment;
    final CartHost ticketRequest;
    final Checkout productInfo;

    AuthRequiredHandler(BaseBuyFragment fragment, CartHost ticketRequest, Checkout productInfo) {
        this.fragment = fragment;
        this.ticketRequest = ticketRequest;
        this.productInfo = productInfo;
    }

    @Override
    public void onComplete()
    {
        MobileShopAuthType authType = MobileShopSession.getAuthType(fragment.getContext());

        if(authType == MobileShopAuthType.USER_PASSWORD || authType == MobileShopAuthType.AUTHORIZATION)
        {
            MobileShopSession.setPurchaseConfirmed(fragment.getActivity(), false);

            AlertDialog.Builder builder = HttpErrorDialog.buildErrorDialog(fragment.getActivity(), new HttpResponseStatus(401));
            // Passing this lets the listener read fragment, ticketRequest and productInfo when the
            // button is pressed.
            builder.setNeutralButton(R.string.dialog_set, new AuthDialogOkListener(this));
            builder.create().show();
        } else
        {
            fragment.mActivity.showUnauthorizedDialog();
        }
    }
}
