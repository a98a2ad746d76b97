/*
 * Clears NumberPadDateDialog's year field each time it gains focus; unlike the day and month focus
 * listeners, it pads nothing when focus leaves.
 */
package de.rendavia.mticket.view.field2;

import android.view.View;

final class YearFocusListener implements View.OnFocusChangeListener {
    final NumberPadDateDialog dateDialog;

    YearFocusListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.dateDialog.yearField.getEditableText().clear();
        }
    }
}
