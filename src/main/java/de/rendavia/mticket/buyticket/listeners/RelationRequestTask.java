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
        // The result is cached even when it has no product. Views and the relation are updated
        // only for a non-null product.
        fragment.cachedProductResult = (ExternalProduct) response;
        fragment.product = fragment.cachedProductResult.getProduct();
        if (fragment.product != null) {
            fragment.updateProductViews(fragment.product);
            fragment.loadRelationForProduct(fragment.product);
        }

        // The cart product is refreshed only after its relation has been loaded.
        if (fragment.relationLoaded && fragment.cartProduct != null) {
            fragment.refreshCartProduct(fragment.cartProduct);
        }

        // The menu is rebuilt and the next refresh is scheduled on every success, even when there
        // is no product.
        fragment.mActivity.invalidateOptionsMenu();

        fragment.scheduleRefresh();
    }

    @Override
    protected void onFinished() {
        // Only the request that is still pending clears the progress bar and the empty view.
        if (fragment.pendingRelationRequest == this) {
            fragment.clearPendingRelationRequest();
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.navigationPrice != null) {
                fragment.navigationPrice.setVisibility(View.VISIBLE);
            }
            fragment.setControlsEnabled(false);
            fragment.emptyView.setVisibility(View.GONE);
        }

        super.onFinished();
    }
}
