package de.talnolor.ui.view;

import android.view.View;

/**
 * Listener for products that are checked.
 */
public interface OnProductCheckedListener {

    /**
     * The current checked state has been changed.
     * @param view Changed ProductCheckBox.
     * @param isChecked True if the box is checked.
     */
    void onProductChecked(View view, boolean isChecked);
}
