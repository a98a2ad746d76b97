/*
 * Focus handling for NumberPadDateDialog's month field: entering it wipes the text for fresh
 * input, and leaving it tidies a one-character entry.
 */
package de.rendavia.mticket.view.field2;

import android.text.Editable;
import android.view.View;

final class MonthFocusListener implements View.OnFocusChangeListener {
    final NumberPadDateDialog dateDialog;

    MonthFocusListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Editable text = this.dateDialog.monthField.getEditableText();
        if (hasFocus) {
            // Clearing on focus means a return to the month always starts from an empty field,
            // e.g. 11 is gone before typing.
            text.clear();
        } else if (text.length() == 1) {
            // On losing focus, a single character whose parseIntOrDefault value is 1 to 9 is padded,
            // e.g. 4 becomes 04.
            int value = NumberPadDateDialog.parseIntOrDefault(text, -1);
            if (value > 0 && value <= 9) {
                text.insert(0, "0");
            }
        }
    }
}
