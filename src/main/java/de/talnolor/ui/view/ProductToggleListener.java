/*
 * Applies a product button toggle to the bar's selectedProducts bitmask, then refreshes all button
 * states and descriptions. It notifies the filter listeners only when the mask really changed, and
 * finally updates the toggled button's content description.
 */
package de.talnolor.ui.view;

import es.treenovum.desktop_app.ui.R;

class ProductToggleListener implements ToggleListener {

    final ProductFilterBar bar;
    private int productIndex;

    public ProductToggleListener(ProductFilterBar bar, int productIndex) {
        this.bar = bar;
        this.productIndex = productIndex;
    }

    @Override
    public void onToggled(ComplexToggleButton button, boolean isChecked) {
        // no change listener while setting states
        if (bar.settingState)
            return;

        // check if state changed
        int oldState = bar.selectedProducts;
        // Set before updateDescriptions, so toggles that it triggers on other buttons return at
        // the check above.
        bar.settingState = true;

        // Example: with mask 5, unchecking the product with bitfield 4 gives 5 & ~4 = 1; checking
        // a bit that is already set leaves the mask unchanged, so nothing is sent.
        int mask = bar.products.getBitfieldAt(productIndex);
        if(isChecked)
            bar.selectedProducts |= mask;
        else
            bar.selectedProducts &= (~mask);

        bar.adapter.updateDescriptions();

        // send only if changed
        if (oldState != bar.selectedProducts)
            bar.notifyFilterChanged(bar.selectedProducts);

        bar.settingState = false;

        // update content description
        button.setContentDescription(bar.getResources().getString(R.string.haf_descr_product_filter_text,
                bar.products.getNameAt(productIndex),
                isChecked ? bar.getResources().getString(R.string.haf_descr_product_filter_text_active) : bar.getResources().getString(R.string.haf_descr_product_filter_text_inactive)));
    }
}
