/*
 * Request task that loads an external product for the fragment and builds its form. The response
 * is cached as ExternalProduct and its product taken from it. The view is built and a given cart
 * product applied only when that product is non-null. The options menu is refreshed and a refresh
 * scheduled after every successful response. On finish it resets the loading UI only if it is
 * still the fragment's pending relation request.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.cart.ExternalProduct;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class RelationRequestTask extends RequestTask {
    private final ProductFragment fragment;

    RelationRequestTask(final ProductFragment fragment, final Context context, final SimpleCallback simpleCallback,
                        final ResponseCallback responseCallback) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(final Object response) {
        fragment.cachedProductResult = (ExternalProduct) response;
        fragment.product = fragment.cachedProductResult.getProduct();
        if (fragment.product != null) {
            // The form is built from the loaded product, and a given cart product is applied.
            fragment.showProductView(fragment.cachedProductResult);
            if (fragment.cartProduct != null) {
                fragment.applyCartProduct(fragment.cartProduct);
            }
        }

        // Runs even when the response carries no product, so the menu is rebuilt after every
        // successful response.
        fragment.mActivity.invalidateOptionsMenu();

        fragment.scheduleRefresh();
    }

    @Override
    protected void onFinished() {
        // Only the request still registered as pending resets the progress bar, price, controls
        // and empty view; a superseded request leaves them to the newer one.
        if (fragment.pendingRelationRequest == this) {
            fragment.pendingRelationRequest = null;
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.mPrice != null) {
                fragment.mPrice.setVisibility(View.VISIBLE);
            }
            fragment.setControlsEnabled(false);
            if (fragment.mEmptyView != null) {
                fragment.mEmptyView.setVisibility(View.GONE);
            }
        }

        super.onFinished();
    }
}
