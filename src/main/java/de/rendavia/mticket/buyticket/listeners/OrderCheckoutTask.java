/*
 * Request task that checks out an order and passes the result on. On success the returned Checkout
 * first updates the fragment's cart price and is then handed to handleCartResponse together with
 * the cart index and order captured at construction. On finish, only while it is still the
 * fragment's pending cart request, it clears that reference, calls setControlsEnabled(false),
 * hides the progress bar and shows the price. Each handled response also clears the temporary cart
 * price response.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.service.TaskResult;

/**
 * Checkout request for an order.
 *
 */
final class OrderCheckoutTask extends RequestTask {
    private final ProductFragment fragment;

    private final int cartTicketIndex;
    private final Order order;

    OrderCheckoutTask(final ProductFragment fragment, final Context context, final SimpleCallback simpleCallback,
                      final ResponseCallback responseCallback, final int cartTicketIndex, final Order order) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
        this.cartTicketIndex = cartTicketIndex;
        this.order = order;
    }

    @Override
    protected void onSuccess(final Object response) {
        final Checkout responseCheckout = (Checkout) response;

        fragment.onCartPriceAvailable(responseCheckout);

        fragment.handleCartResponse(cartTicketIndex, order, responseCheckout);
    }

    @Override
    protected void onFinished() {
        // Skipped when a newer request has replaced this one, so a stale task does not touch the
        // newer request's controls or progress.
        if (fragment.pendingCartRequest == this) {
            fragment.pendingCartRequest = null;
            fragment.setControlsEnabled(false);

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
    protected void onResponseHandled(final TaskResult response) {
        fragment.tempCartPriceResponse = null;

        super.onResponseHandled(response);
    }
}
