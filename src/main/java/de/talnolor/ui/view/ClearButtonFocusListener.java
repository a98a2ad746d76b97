package de.talnolor.ui.view;

import android.view.View;

/**
 * Shows the clear button of an {@link ErasableEditText} only while its text field has the focus.
 */
class ClearButtonFocusListener implements View.OnFocusChangeListener {

    final ErasableEditText view;

    ClearButtonFocusListener(ErasableEditText view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
