package de.rendavia.mticket.view.edittext.multi;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Blocks input if the current value already has the maximum length.
 */
public final class MaxLengthFilter implements InputFilter {

    /**
     * The length that should be kept at maximum to limit the input.
     */
    private int maxLength = 0;

    /**
     * Creates a new Filter instance with predefined max length.
     *
     * @param actualMaxLength the maximum length for the input, 0 for no limit
     */
    public MaxLengthFilter(final int actualMaxLength) {
        super();
        maxLength = actualMaxLength;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
                                     final int dend) {

        // The whole insertion is rejected once the text already holds maxLength characters.
        // Returning null keeps the input as typed. An insertion that crosses the limit is not cut:
        // pasting 5 characters into 2 with max 4 is accepted.
        if ((maxLength != 0) && (dest.length() >= maxLength)) {
            return "";
        } else {
            return null;
        }
    }
}
