package de.rendavia.mticket.view.field2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the month field. No key is ever consumed, so the default delete handling still
 * follows.
 */
final class MonthBackspaceListener implements View.OnKeyListener {
    final NumberPadDateDialog dateDialog;

    MonthBackspaceListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 67 is the delete key; an empty month field hands it on
        if (keyCode == 67 && this.dateDialog.monthField.getText().length() == 0) {
            NumberPadDateDialog.focusPreviousField(view);
            return false;
        }
        // Both paths return false; a delete on an empty month only adds the focusPreviousField call.
        return false;
    }
}
