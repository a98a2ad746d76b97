/*
 * Forces the soft keyboard to stay visible in the rename dialog's window whenever the name field
 * gains focus. Losing focus does not change the keyboard mode.
 */
package de.rendavia.mticket.buyticket.lists;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class RenameFocusListener implements View.OnFocusChangeListener {
    final FavoritesFragment fragment;
    final Dialog dialog;

    RenameFocusListener(FavoritesFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange( View v, boolean hasFocus ) {
        if ( hasFocus ) {
            dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
        }
    }
}
