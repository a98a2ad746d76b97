package de.rendavia.mticket.view.field2;

import android.text.Editable;
import android.view.View;

final class DayFocusListener implements View.OnFocusChangeListener {
    final NumberPadDateDialog dateDialog;

    DayFocusListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Editable text = this.dateDialog.dayField.getEditableText();
        // Gaining focus always clears the day, so it is retyped from scratch.
        if (hasFocus) {
            text.clear();
        } else if (text.length() == 1) {
            // On losing focus, a single character whose parseIntOrDefault value is 1 to 9 gets a leading
            // zero, e.g. 7 becomes 07.
            int value = NumberPadDateDialog.parseIntOrDefault(text, -1);
            if (value > 0 && value <= 9) {
                text.insert(0, "0");
            }
        }
    }
}
