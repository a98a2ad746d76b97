/*
 * Request task for a cart price checkout whose result goes to the fragment. A successful response
 * is cast to Checkout and passed to onCartPriceAvailable. When the task ends it restores the price
 * view only if it is still the fragment's pending cart request. After a handled response it drops
 * the fragment's temporary cart price response before the base handling runs.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.service.TaskResult;

/**
 * Checkout request that applies the returned checkout.
 *
 */
final class CheckoutRequestTask extends RequestTask {
    private final ProductFragment fragment;

    CheckoutRequestTask(final ProductFragment fragment, final Context context, final SimpleCallback simpleCallback,
                        final ResponseCallback responseCallback) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(final Object response) {
        final Checkout responseCheckout = (Checkout) response;

        fragment.onCartPriceAvailable(responseCheckout);
    }

    @Override
    protected void onFinished() {
        // A newer request may have replaced this one; then the progress bar and price view are
        // left for that request to reset.
        if (fragment.pendingCartRequest == this) {
            fragment.pendingCartRequest = null;

            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.mPrice != null) {
                fragment.mPrice.setVisibility(View.VISIBLE);
            }
        }

        super.onFinished();
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
    }

    @Override
    protected void onResponseHandled(final TaskResult response) {
        fragment.tempCartPriceResponse = null;

        super.onResponseHandled(response);
    }
}
