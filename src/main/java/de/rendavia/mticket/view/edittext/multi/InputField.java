package de.rendavia.mticket.view.edittext.multi;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import de.rendavia.mticket.view.edittext.ValidatedFieldLayout;
import de.rentero.mobile.android.R;

/**
 * Represents one visual element for a input field for a value using a filter for character restrictions.
 */
public final class InputField extends ValidatedFieldLayout {

    /**
     * Minimum length of a input.
     */
    private int minLength = 0;

    /**
     * Maximum length of a input.
     */
    private int maxLength = 0;

    /**
     * The active input mode.
     */
    private InputMode inputMode = InputMode.ALPHANUMERIC;

    /**
     * Main constructor.
     */
    public InputField(final Context context) {
        super(context);
    }

    /**
     * Configures the input field for later use.
     */
    public final void configure(final int actualMinLength, final int actualMaxLength, final String actualInputMode) {
        minLength = actualMinLength;
        maxLength = actualMaxLength;
        inputMode = InputMode.fromString(actualInputMode);

        // ALPHANUMERIC leaves the input type unchanged.
        switch (inputMode) {
            case NUMERIC:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case LETTERS:
                // The input type only shapes the keyboard; ContentTypeFilter enforces the allowed
                // characters.
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
        }

        // add filters
        final InputFilter[] filters = new InputFilter[2];
        // setFilters replaces any earlier filters of the edit text. The content filter runs before
        // the length filter.
        filters[0] = new ContentTypeFilter(inputMode);
        filters[1] = new MaxLengthFilter(maxLength);
        getInput().setFilters(filters);
    }

    /**
     * Set placeholder text.
     */
    public final void setPlaceholder() {
        super.setHint(getContext().getString(R.string.optional_value));
    }

    @Override
    protected final boolean isValid(final CharSequence s) {
        // Both bounds are inclusive. For example, min 2 and max 4 accept "12" and "1234" but not
        // "1".
        return s.length() <= maxLength && s.length() >= minLength;
    }
}
