/*
 * Opens the product screen for one product when its row inside a category block is clicked. It
 * records a tracking event, then builds a ProductFragment from the product's item under the
 * activity's launcher fragment. The fragment is marked as opened directly and shown through the
 * activity's navigator.
 */
package de.rendavia.mticket.buyticket.lists;

import android.view.View;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.tracking.TrackerManager;

final class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final BaseProduct product;

    ProductClickListener(ProductListAdapter adapter, BaseProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // Tracker: event tracking
        TrackerManager.getCurrentTracker().trackEvent("productList.product", (String) null);

        // The adapter's context must be a RenteroActivity, or this cast throws.
        final RenteroActivity activity = (RenteroActivity) adapter.context;
        // The third constructor argument is passed as null here, unlike the favorites path, which
        // passes a Favorite.
        ProductFragment productFragment = new ProductFragment(activity.getLauncherFragment(), product.getItem(), null);
        productFragment.initArguments().putString("origin", "direct");
        activity.getNavigator().showFragment(productFragment, ProductFragment.TAG);
    }
}
