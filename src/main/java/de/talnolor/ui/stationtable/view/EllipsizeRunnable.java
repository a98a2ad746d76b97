/*
 * Shortens the time text of a StationTableEntryGroupedView to the view's laid-out width.
 * updateViews posts it so that it runs after layout, when the width is known. It reads the full
 * text from the view model again, ellipsizes it at the end, and then trims the result so that it
 * ends where the furthest EllipsizeSpan still present ends.
 */
package de.talnolor.ui.stationtable.view;

import android.text.Spanned;
import android.text.TextUtils;

import de.talnolor.utils.EllipsizeSpan;

class EllipsizeRunnable implements Runnable {
    final StationTableEntryGroupedView groupView;

    EllipsizeRunnable(StationTableEntryGroupedView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void run() {
        int right = this.groupView.timeView.getPaddingRight();
        int left = this.groupView.timeView.getPaddingLeft();
        // The width left for text, for example a width of 300 with padding of 10 and 20 leaves
        // 270.
        int ellipsizeWidth = this.groupView.timeView.getWidth() - right - left;
        // Does nothing when the view has no width yet or currently shows no text.
        if (ellipsizeWidth > 0 && this.groupView.timeView.getText().length() > 0) {
            CharSequence text = this.groupView.viewModel.buildText();
            CharSequence content = TextUtils.ellipsize(text, this.groupView.timeView.getPaint(), ellipsizeWidth, TextUtils.TruncateAt.END);
            if (content instanceof Spanned) {
                Spanned s = (Spanned) content;
                int i = 0;
                int length = content.length();
                int max = 0;
                EllipsizeSpan[] spans = s.getSpans(i, length, EllipsizeSpan.class);
                while (i < spans.length) {
                    max = Math.max(max, s.getSpanEnd(spans[i]));
                    i++;
                }
                // If no EllipsizeSpan survives the ellipsizing, max stays 0 and the text becomes
                // empty.
                int end = max;
                content = content.subSequence(0, end);
            }
            this.groupView.timeView.setText(content);
        }
    }
}
