/*
 * Builds a clickable, focusable horizontal row in code: an icon view, then a column with a title
 * and a summary that takes the remaining width. The title comes from android:title in the layout
 * XML. The setters show or hide the icon and the summary according to their content and keep the
 * row's content description in step with both texts.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable row with a title, a summary text below it (hidden while empty) and an optional
 * icon on the left.
 */
public class ComplexButton extends LinearLayout {

    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView summaryView;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedValue background = new TypedValue();
        // Uses the theme's selectable item background for press feedback when the theme defines
        // it; otherwise the background is left as it is.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            setBackgroundResource(background.resourceId);
        }

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        // End padding of the same 12 dp separates the icon from the texts.
        iconView.setPadding(0, 0, padding, 0);
        addView(iconView);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summaryView.setVisibility(GONE);
        texts.addView(summaryView);
        // Width 0 with weight 1 gives the texts all the space left after the icon.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The layout names the row with android:title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        // Setting the title here also sets the first content description; a missing attribute
        // gives null, which leaves the title empty.
        setTitleText(a.getText(0));
        // The typed array has to be recycled after use.
        a.recycle();
    }

    public void setTitleText(@Nullable CharSequence title) {
        titleView.setText(title);
        updateContentDescription();
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setSummaryText(@Nullable CharSequence summary) {
        summaryView.setText(summary);
        // A null or empty summary is hidden with GONE, so the title is then vertically centred on
        // its own in the row.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        updateContentDescription();
    }

    public CharSequence getSummaryText() {
        return summaryView.getText();
    }

    public void setIcon(@Nullable Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
    }

    private void updateContentDescription() {
        CharSequence summary = summaryView.getText();
        // E.g. a title Language with summary English gives Language, English; with no summary only
        // the title is used.
        setContentDescription(TextUtils.isEmpty(summary) ? titleView.getText() : titleView.getText() + ", " + summary);
    }
}
