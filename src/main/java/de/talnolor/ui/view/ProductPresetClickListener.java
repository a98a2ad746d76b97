/*
 * Replaces a ProductSelectionView's product selection with the preset at the clicked position,
 * then notifies its listener and redraws its buttons.
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.utils.ProductGroups;

import es.treenovum.desktop_app.ui.R;

class ProductPresetClickListener implements ItemClickListener {

    final ProductSelectionView view;

    ProductPresetClickListener(ProductSelectionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        ProductGroups pg = new ProductGroups(this.view.getContext(), R.array.haf_prodgroups_presets);
        // The preset's bits replace the old selection instead of merging with it; the configured
        // additional product bits are always added.
        this.view.selectedProducts = pg.getBitfieldAt(position) | de.talnolor.app.AppConfig.getInstance().getAdditionalProductBits();
        this.view.listener.onIndexChanged(this.view.selectedProducts);
        this.view.updateButtons();
    }
}
