/*
 * Toggles the enabled flag of the product under a tapped list row and notifies the live map
 * settings listener.
 */
package de.talnolor.maps.screen;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.ui.view.ItemClickListener;

class LiveMapProductClickListener implements ItemClickListener {
    final LiveMapSettingsTab screen;

    LiveMapProductClickListener(final LiveMapSettingsTab screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, int position) {
        LiveMapProduct product = this.screen.productAdapter.getProduct(view, position);
        // When the row has no product, nothing changes and no notification is sent.
        if (product != null) {
            product.setEnabled(!product.getEnabled());
            this.screen.liveMapData.notifyListener();
        }

    }
}
