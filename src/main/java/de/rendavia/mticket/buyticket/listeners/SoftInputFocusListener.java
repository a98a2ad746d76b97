/*
 * Focus listener that forces the soft keyboard to be shown in the given dialog's window as soon as
 * the watched view gains focus; losing focus changes nothing, so the mode stays set.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {
    private final ProductFragment fragment;

    private final Dialog dialog;

    SoftInputFocusListener(final ProductFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
