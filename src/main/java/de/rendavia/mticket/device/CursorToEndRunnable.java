package de.rendavia.mticket.device;

import android.widget.EditText;

/**
 * Moves the cursor of an EditText to its end.
 */
final class CursorToEndRunnable implements Runnable {
    final EditText editText;

    CursorToEndRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Selecting at the text length places the cursor after the last character; for "abc" that
        // is index 3.
        editText.setSelection(editText.getText().length());
    }
}
