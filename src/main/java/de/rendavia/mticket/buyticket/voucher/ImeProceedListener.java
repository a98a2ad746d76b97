/*
 * Makes the keyboard's Done action on the voucher input act like a tap on the proceed button.
 */
package de.rendavia.mticket.buyticket.voucher;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ImeProceedListener implements TextView.OnEditorActionListener {
    final ProductVoucherFragment fragment;

    ImeProceedListener(ProductVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True consumes Done even when the button is null; every other action returns false so
        // default editor handling still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.proceedButton != null) {
                fragment.proceedButton.performClick();
            }
            return true;
        }
        return false;
    }
}
