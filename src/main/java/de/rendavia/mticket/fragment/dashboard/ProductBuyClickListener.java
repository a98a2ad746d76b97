/*
 * Click handler for a product shown on the dashboard: it logs a tracking event, builds a
 * ProductFragment for the captured product's item with the dashboard's fragment navigator, and
 * shows it through the activity's navigator.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.view.View;

import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.tracking.TrackerManager;

final class ProductBuyClickListener implements View.OnClickListener {
    final DashboardFragment fragment;
    final BaseProduct product;

    ProductBuyClickListener(final DashboardFragment fragment, final BaseProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.product", (String) null);
        ProductFragment productFragment = new ProductFragment(
                this.fragment.getFragmentNavigator(), this.product.getItem(), null
        );
        // The argument is written before showFragment hands the fragment over, so it is already
        // present once the fragment is shown.
        productFragment.initArguments().putString("origin", "direct");
        this.fragment.mActivity.getNavigator().showFragment(productFragment, ProductFragment.TAG);
    }
}
