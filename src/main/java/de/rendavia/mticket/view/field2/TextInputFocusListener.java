/*
 * Commits the typed text when the input row loses focus. Gaining focus does nothing.
 */
package de.rendavia.mticket.view.field2;

import android.view.View;

import de.rendavia.mticket.view.field.TextFieldView;

final class TextInputFocusListener implements View.OnFocusChangeListener {
    final TextFieldView holder;
    final TextInputField owner;

    TextInputFocusListener(final TextInputField owner, final TextFieldView holder) {
        this.owner = owner;
        this.holder = holder;
    }

    // Callback of the OnFocusChangeListener
    @Override
    public final void onFocusChange(final View view, final boolean isFocused) {
        if (!isFocused) {
            // The text is trimmed, and applyValue runs only when the text differs from the stored
            // value, so leaving an unchanged field changes nothing. A null stored value always
            // counts as different.
            final String value = this.holder.getValueView().getText().toString().trim();
            if (!value.equals(this.owner.getValue())) {
                this.owner.applyValue(value, false);
            }
        }
    }
}
