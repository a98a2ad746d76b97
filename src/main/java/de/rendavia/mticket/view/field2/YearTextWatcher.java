package de.rendavia.mticket.view.field2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Completes and checks the year as digits arrive. Inserted digits call this watcher again, so a
 * completed year also meets the four-digit check.
 */
final class YearTextWatcher implements TextWatcher {
    final NumberPadDateDialog dateDialog;

    YearTextWatcher(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isDigitsOnly(s.toString())) {
            int value = NumberPadDateDialog.parseIntOrDefault(s, 0);
            int currentYear = NumberPadDateDialog.getCurrentYear();
            if (s.length() == 2) {
                // two digits are completed to a full year
                if (value != 19 && value != 20) {
                    // 19 and 20 are left as the start of a longer year. Other pairs get a century:
                    // 45 becomes 2045 unless that is past getCurrentYear's value, then 1945.
                    if (2000 + value > currentYear) {
                        s.insert(0, "19");
                    } else {
                        s.insert(0, "20");
                    }
                    NumberPadDateDialog.focusNextField(this.dateDialog.yearField);
                }
            } else if (s.length() == 4) {
                // Four digits move on only when strictly inside the 99 years before getCurrentYear's
                // value; otherwise the text stays without moving on.
                if (value < currentYear && value > currentYear - 100) {
                    NumberPadDateDialog.focusNextField(this.dateDialog.yearField);
                }
            } else if (s.length() > 4) {
                // A fifth digit is dropped, keeping four.
                s.delete(s.length() - 1, s.length());
                NumberPadDateDialog.focusNextField(this.dateDialog.yearField);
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
