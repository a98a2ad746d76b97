/*
 * Click handler for a top-seller product on the dashboard: it takes the same steps as
 * ProductBuyClickListener, tracking the click, building a ProductFragment for the product's item
 * and showing it, and differs only in the tracked event name.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.view.View;

import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.tracking.TrackerManager;

final class TopSellerClickListener implements View.OnClickListener {
    final DashboardFragment fragment;
    final BaseProduct product;

    TopSellerClickListener(final DashboardFragment fragment, BaseProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.topseller", (String) null);
        ProductFragment productFragment = new ProductFragment(
                this.fragment.getFragmentNavigator(),
                this.product.getItem(),
                null
        );
        // Marking the origin as direct before showing matches the plain product tile, so this
        // argument does not let the product screen tell the two entry points apart.
        productFragment.initArguments().putString(
                "origin",
                "direct"
        );
        this.fragment.mActivity.getNavigator().showFragment(
                productFragment, ProductFragment.TAG
        );
    }
}
