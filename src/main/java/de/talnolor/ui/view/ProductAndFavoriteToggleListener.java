/*
 * Handles a product button on a filter bar that also offers favourites. A toggle updates the
 * product bitmask, clears the favourites selection and reports either the new mask or -1 when
 * favourites end up selected.
 */
package de.talnolor.ui.view;

class ProductAndFavoriteToggleListener implements ToggleListener {

    final ProductAndFavoriteFilterBar bar;
    private int productIndex;

    public ProductAndFavoriteToggleListener(ProductAndFavoriteFilterBar bar, int productIndex) {
        this.bar = bar;
        this.productIndex = productIndex;
    }

    @Override
    public void onToggled(ComplexToggleButton button, boolean isChecked) {
        // Ignored while the favourites listener or an updateDescriptions pass is changing button
        // states, which would otherwise feed back into the mask.
        if (bar.togglingFavorites || bar.settingState) return;
        bar.settingState = true;
        bar.favoritesSelected = false;

        int mask = bar.products.getBitfieldAt(productIndex);
        if (isChecked) {
            bar.selectedProducts |= mask;
        } else {
            bar.selectedProducts &= (~mask);
        }
        // Example: unchecking the only product (bitfield 4) from mask 4 leaves 0, so the bar
        // switches to favourites and reports -1.
        if (bar.selectedProducts == 0 && bar.products.getCount() == 1) {
            // Special case: there is only one product and it has been deselected, so the
            // favorites are selected instead.
            bar.favoritesSelected = true;
        }
        bar.adapter.updateDescriptions();
        bar.notifyFilterChanged(!bar.favoritesSelected ? bar.selectedProducts : -1);
        bar.settingState = false;
    }
}
