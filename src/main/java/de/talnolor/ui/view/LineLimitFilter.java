package de.talnolor.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter to make sure that limiting the number of lines in a
 * {@link LimitLinesEditText} actually works.
 */
class LineLimitFilter implements InputFilter {
    final LimitLinesEditText editText;

    /**
     * Constructs a new {@link LineLimitFilter}.
     */
    LineLimitFilter(LimitLinesEditText editText) {
        this.editText = editText;
    }

    /**
     * Counts line breaks in the inserted text plus the whole current text, including any range
     * being replaced. Once that exceeds maxLines-1, it keeps the source only up to the break that
     * would open one line too many. Returning null accepts the change as typed.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A maxLines of zero or less turns the limit off.
        if (editText.maxLines <= 0)
            return null;

        int linebreakCount = countNewlines(source.toString()) + countNewlines(dest.toString());

        if (linebreakCount > (editText.maxLines-1)) {

            // Example: maxLines 3 with one break already present leaves room for one more break in
            // the source.
            int maxLineCount = editText.maxLines-1;
            int lastlineCount = countNewlines(dest.toString());
            maxLineCount = maxLineCount - lastlineCount;

            // Put the source into a String. And get only the number of line want.
            String sourceText = source.toString();
            int j = end;
            for (int i = 0; i < sourceText.length(); i++) {
                if (sourceText.charAt(i) == '\n') {
                    maxLineCount--;
                }

                if (maxLineCount < 0) {
                    j = i;
                    break;
                }

            }
            CharSequence sequence = source.subSequence(start, j);
            return sequence;
        } else {
            return null;
        }

    }

    private int countNewlines(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    count++;
                }
            }
        }
        return count;
    }
}
