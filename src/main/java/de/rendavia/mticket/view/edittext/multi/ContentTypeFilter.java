/*
 * Filters typed or pasted text so only the characters of the chosen input mode remain,
 * upper-casing letters in LETTERS mode.
 */
package de.rendavia.mticket.view.edittext.multi;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only the characters of the input mode through: letters (upper cased), digits, or both.
 */
public final class ContentTypeFilter implements InputFilter {

    private final InputMode mode;

    public ContentTypeFilter(InputMode mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the replacement for source[start, end) one character at a time.
        final StringBuilder sb = new StringBuilder(end - start);
        boolean changed = false;
        for (int i = start; i < end; i++) {
            final char c = source.charAt(i);
            final boolean allowed;
            switch (mode) {
                case LETTERS:
                    allowed = Character.isLetter(c);
                    break;
                case NUMERIC:
                    allowed = Character.isDigit(c);
                    break;
                // Any mode other than LETTERS and NUMERIC accepts both letters and digits.
                default:
                    allowed = Character.isLetterOrDigit(c);
                    break;
            }
            if (allowed) {
                final char out = mode == InputMode.LETTERS ? Character.toUpperCase(c) : c;
                // Upper-casing counts as a change, so in LETTERS mode "a1" becomes "A".
                changed |= out != c;
                sb.append(out);
            } else {
                changed = true;
            }
        }
        // Null tells the framework to keep the input as typed; otherwise the builder replaces it.
        return changed ? sb : null;
    }
}
