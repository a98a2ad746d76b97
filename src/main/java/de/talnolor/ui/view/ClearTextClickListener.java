package de.talnolor.ui.view;

import android.view.View;

/**
 * Empties the text field of an {@link ErasableEditText}.
 */
class ClearTextClickListener implements View.OnClickListener {

    final ErasableEditText view;

    ClearTextClickListener(ErasableEditText view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.editText.setText("");
    }
}
