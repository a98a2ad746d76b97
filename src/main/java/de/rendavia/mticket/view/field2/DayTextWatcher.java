/*
 * Checks digit-only input in NumberPadDateDialog's day field after each change, padding, clearing
 * or trimming it and moving focus on once a day is complete; text with any non-digit is left as
 * typed.
 */
package de.rendavia.mticket.view.field2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class DayTextWatcher implements TextWatcher {
    final NumberPadDateDialog dateDialog;

    DayTextWatcher(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isDigitsOnly(s.toString())) {
            // 4 to 9 cannot start a two-digit day, so they are padded at once, e.g. 5 becomes 05;
            // 0 to 3 wait for a second digit.
            if (s.length() == 1 && NumberPadDateDialog.parseIntOrDefault(s, 0) >= 4) {
                s.insert(0, "0");
                NumberPadDateDialog.focusNextField(this.dateDialog.dayField);
            } else if (s.length() == 2) {
                // 00 and anything above 31 empty the field and keep focus, e.g. 35.
                if (NumberPadDateDialog.parseIntOrDefault(this.dateDialog.dayField.getEditableText(), 0) == 0 || NumberPadDateDialog.parseIntOrDefault(this.dateDialog.dayField.getEditableText(), 0) > 31) {
                    s.delete(0, s.length());
                    this.dateDialog.dayField.setText("");
                    return;
                }
                NumberPadDateDialog.focusNextField(this.dateDialog.dayField);
            } else if (s.length() > 2) {
                // A third digit is dropped, e.g. 123 becomes 12, and focus moves on.
                s.delete(s.length() - 1, s.length());
                NumberPadDateDialog.focusNextField(this.dateDialog.dayField);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
