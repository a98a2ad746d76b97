package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.utils.RequestOptionsFormatter;

/**
 * One line telling which request options differ from the defaults, with a button that resets
 * them. Swiping the line away resets them too (through the swipe listener).
 */
public class OptionDescriptionView extends HorizontalSwipeLayout {

    private final TextView descriptionView;
    private final ImageButton resetButton;

    public OptionDescriptionView(Context context) {
        this(context, null);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView = new TextView(context);
        row.addView(descriptionView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        resetButton = new ImageButton(context);
        resetButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        resetButton.setBackground(null);
        resetButton.setContentDescription(context.getString(android.R.string.cancel));
        row.addView(resetButton);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    /**
     * The text of the options that differ from the defaults, empty if none do.
     */
    public static CharSequence getDescription(RequestOptionsFormatter formatter, Resources resources) {
        String description = formatter.getOptionsDescription();
        return description != null ? description : "";
    }

    public static CharSequence getDescriptionText(RequestOptionsFormatter formatter, Resources resources) {
        return getDescription(formatter, resources);
    }

    /**
     * Visible only while some option differs from the defaults.
     */
    public static int getDescriptionVisibility(RequestOptionsFormatter formatter) {
        return TextUtils.isEmpty(formatter.getOptionsDescription()) ? GONE : VISIBLE;
    }

    public void setDescriptionText(@Nullable CharSequence text) {
        descriptionView.setText(text);
        setContentDescription(text);
    }

    public void setResetButtonVisibility(int visibility) {
        resetButton.setVisibility(visibility);
    }

    public void setResetClickListener(@Nullable OnClickListener listener) {
        resetButton.setOnClickListener(listener);
    }
}
