package de.rendavia.mticket.buyticket.listeners;

import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.details.DetailsResponseModel;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

/**
 * Task to perform when we do a cart price request.
 *
 */
final class CartRequestTask extends RequestTask {
    private final ProductFragment fragment;

    private final int index;

    CartRequestTask(final ProductFragment fragment, final Context context, final SimpleCallback simpleCallback,
                    final ResponseCallback responseCallback, final int index) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    protected void onSuccess(final Object response) {
        // The cast assumes the task was created for a details response.
        final DetailsResponseModel responseDetails = (DetailsResponseModel) response;

        // The response was OK and fulfills our expectations. Apply it.
        if (fragment.tempCartPriceResponse != null) fragment.tempCartPriceResponse.getCart().getItem(fragment.guid).setPrice(responseDetails.getDetails().getPrice());
        // The same price is written into the temporary response and the cart request, so both
        // agree before updateCartPrice runs.
        fragment.cartRequest.getCartItems().getItem(fragment.guid).setPrice(responseDetails.getDetails().getPrice());


        fragment.updatePriceText(responseDetails.getDetails().getPrice(), responseDetails.getDetails().getCurrency());

        // The contingent is checked now; the purchase goes on with the request type given when
        // the task was created.
        fragment.contingentChecked = true;
        fragment.validateProduct(fragment.buildCartProduct(false), index);
    }

    @Override
    protected void onFinished() {
        // The buttons are re-enabled whatever the outcome. quickBuyButton may be null.
        fragment.continueButton.setEnabled(true);
        if (fragment.quickBuyButton != null) {
            fragment.quickBuyButton.setEnabled(true);
        }
        super.onFinished();
    }
}
