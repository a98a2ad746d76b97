/*
 * Toggles the product group at the clicked position in a ProductSelectionView's bitfield, then
 * notifies its listener and redraws its buttons.
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.utils.ProductGroups;

import es.treenovum.desktop_app.ui.R;

class ProductToggleClickListener implements ItemClickListener {

    final ProductSelectionView view;

    ProductToggleClickListener(ProductSelectionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        ProductGroups pg = new ProductGroups(this.view.getContext(), R.array.haf_prodgroups_default);
        int pgValue = pg.getBitfieldAt(position);

        // all bits of the group selected?
        boolean selected = (this.view.selectedProducts & pgValue) == pgValue;
        // A group counts as selected only if all its bits are set. E.g. selection 0110 with group
        // 0011 is partial, so OR gives 0111; clicking again clears both group bits, leaving 0100.
        if (selected) {
            /*
             * Group was selected -> remove its bits
             */
            this.view.selectedProducts &= ~pgValue;
        } else {
            /*
             * Group was not selected -> add its bits
             */
            this.view.selectedProducts |= pgValue;
        }

        this.view.listener.onIndexChanged(this.view.selectedProducts);
        this.view.updateButtons();
    }
}
