/*
 * Wraps a platform SeekBar in a vertical layout, with a title row and a second row holding an
 * optional icon, the bar and a value label. Callers set the progress and the value text
 * separately. The label is not updated on its own, so the caller must call setValueText() whenever
 * the progress changes.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with a title above it, an icon on its left and the text of the chosen value on its
 * right.
 */
public class DetailedSeekBar extends LinearLayout {

    private final TextView titleView;
    private final ImageView imageLeft;
    private final SeekBar seekBar;
    private final TextView valueView;

    public DetailedSeekBar(Context context) {
        this(context, null);
    }

    public DetailedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        imageLeft = new ImageView(context);
        // The icon starts hidden, so the row has no empty slot until setImageLeft() gives it a
        // drawable.
        imageLeft.setVisibility(GONE);
        row.addView(imageLeft);
        seekBar = new SeekBar(context);
        // A width of 0 with weight 1 makes the bar take all the row width left over after the icon
        // and the value label.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        row.addView(valueView);
        addView(row);
    }

    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    public void setImageLeft(@Nullable Drawable image) {
        imageLeft.setImageDrawable(image);
        // A null drawable hides the icon again, and the bar grows into the freed space.
        imageLeft.setVisibility(image != null ? VISIBLE : GONE);
    }

    /**
     * Exposed so callers can set the maximum or attach a change listener directly on the bar.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setValueText(@Nullable CharSequence text) {
        valueView.setText(text);
        // The same text becomes the bar's content description, so screen readers announce the
        // formatted value instead of only a raw progress number.
        seekBar.setContentDescription(text);
    }
}
