/*
 * Task that delivers the PendingTicketRequest result to LoginPriceFragment. On success it returns
 * the priced Checkout and the original order request as extras of an OK result, then pops the
 * login fragment off the back stack.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import de.rendavia.mticket.model.checkout2.Checkout;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.rendavia.mticket.RequestTask;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

/**
 * @see LoginPriceFragment
 */
final class PriceRequestCallback extends RequestTask<Checkout> {

    final LoginPriceFragment fragment;

    PriceRequestCallback(LoginPriceFragment fragment, Context context, SimpleCallback simpleCallback, ResponseCallback responseCallback) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(Checkout result) {

        Intent priceData = new Intent();
        priceData.putExtra(LoginPriceFragment.EXTRA_CART_PRICE_RESPONSE, result);
        priceData.putExtra(LoginPriceFragment.EXTRA_REQUEST_BODY, fragment.priceRequest);

        // The result is delivered first, then the fragment is removed from the back stack.
        fragment.deliverResult(Activity.RESULT_OK, priceData);
        fragment.getEosFragmentManager().popBackStack();
    }

    @Override
    protected final void onFinished() {
        fragment.updateProgressBar(false, "");
        // An older, cancelled task that finishes late does not clear a newer task set by
        // sendRequest.
        if (fragment.currentTask == this) {
            fragment.currentTask = null;
        }
        super.onFinished();
    }

}
