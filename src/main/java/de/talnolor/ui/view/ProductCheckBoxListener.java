/*
 * Forwards checked-state changes to the ProductCheckBox's product listener, passing the box itself
 * and its isChecked value.
 */
package de.talnolor.ui.view;

import android.widget.CompoundButton;

class ProductCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    final ProductCheckBox box;

    ProductCheckBoxListener(ProductCheckBox box) {
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (box.checkedListener != null) {
            box.checkedListener.onProductChecked(box, box.isChecked());
        }
    }
}
