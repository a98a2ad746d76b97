/*
 * Checks digit-only input in NumberPadDateDialog's month field after each change, padding,
 * clearing or trimming it and moving focus on once a month is complete; text with any non-digit is
 * left as typed.
 */
package de.rendavia.mticket.view.field2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class MonthTextWatcher implements TextWatcher {
    final NumberPadDateDialog dateDialog;

    MonthTextWatcher(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isDigitsOnly(s.toString())) {
            // 2 to 9 cannot start a two-digit month, so they are padded at once, e.g. 3 becomes
            // 03; 0 and 1 wait for a second digit.
            if (s.length() == 1 && NumberPadDateDialog.parseIntOrDefault(s, 0) >= 2) {
                s.insert(0, "0");
                NumberPadDateDialog.focusNextField(this.dateDialog.monthField);
            } else if (s.length() == 2) {
                // 00 and 13 to 99 empty the field, e.g. 15.
                if (NumberPadDateDialog.parseIntOrDefault(s, 0) == 0 || NumberPadDateDialog.parseIntOrDefault(s, 0) > 12) {
                    s.delete(0, s.length());
                    this.dateDialog.monthField.setText("");
                } else {
                    NumberPadDateDialog.focusNextField(this.dateDialog.monthField);
                }
            } else if (s.length() > 2) {
                s.delete(s.length() - 1, s.length());
                NumberPadDateDialog.focusNextField(this.dateDialog.monthField);
            }
            // Runs after whichever branch above ran, so no value above 12 is left behind.
            if (NumberPadDateDialog.parseIntOrDefault(s, 0) > 12) {
                s.delete(0, s.length());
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
