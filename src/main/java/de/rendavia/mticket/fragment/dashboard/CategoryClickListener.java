/*
 * Click handler for a dashboard category tile: it records a tracking event, then asks the SDK to
 * open the product list screen, passing the screen and the category ID as bundle extras.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.os.Bundle;
import android.view.View;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.RenteroScreen;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.tracking.TrackerManager;

final class CategoryClickListener implements View.OnClickListener {
    final DashboardFragment fragment;
    final Category category;

    CategoryClickListener(final DashboardFragment fragment, final Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.category", (String) null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("de.rendavia.mticket.RenteroLibrary.ACTION", RenteroScreen.SHOW_PRODCUT_LIST_SCREEN);
        // The category is captured when the listener is built, so each tile needs its own listener
        // instance to send the right ID.
        bundle.putInt("de.rendavia.mticket.RenteroLibrary.PRODUCT_CATEGORY_ID", this.category.getCategoryId());
        // The cast requires the dashboard to be hosted by a RenteroActivity; any other activity
        // throws ClassCastException.
        RenteroSdk.dispatchAction((RenteroActivity) this.fragment.getActivity(), bundle, false);

    }
}
