/*
 * Handles the favourites toggle of a ProductAndFavoriteFilterBar. Checking it clears the product
 * mask and reports -1. Unchecking it with no product selected selects all products and reports
 * that mask.
 */
package de.talnolor.ui.view;

class FavoriteFilterListener implements ToggleListener {

    final ProductAndFavoriteFilterBar bar;

    FavoriteFilterListener(ProductAndFavoriteFilterBar bar) {
        this.bar = bar;
    }


    @Override
    public void onToggled(ComplexToggleButton button, boolean isChecked) {
        // settingState blocks re-entry while updateDescriptions re-checks buttons, and
        // togglingFavorites additionally makes the product listeners ignore those changes.
        if (bar.settingState) return;
        bar.settingState = true;
        bar.favoritesSelected = isChecked;
        bar.togglingFavorites = true;

        if (isChecked) {
            bar.selectedProducts = 0;
            bar.adapter.updateDescriptions();
            bar.notifyFilterChanged(-1);
        } else if (bar.selectedProducts <= 0) {
            bar.selectedProducts = bar.getAllProductsMask();
            bar.adapter.updateDescriptions();
            bar.notifyFilterChanged(bar.selectedProducts);
        }

        bar.togglingFavorites = false;
        bar.settingState = false;
    }
}
