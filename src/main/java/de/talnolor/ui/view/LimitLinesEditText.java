package de.talnolor.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * An edit text that takes no more lines than its maximum (0 or less: no limit), also when text
 * with line breaks is typed or pasted.
 */
public class LimitLinesEditText extends AppCompatEditText {

    int maxLines;

    public LimitLinesEditText(Context context) {
        this(context, null);
    }

    public LimitLinesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLines = getMaxLines();
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new LineLimitFilter(this);
        setFilters(filters);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }
}
