package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.CurrentTime;
import de.talnolor.utils.TextFormatter;

/**
 * A hint below the connection list, e.g. that no connection was found on the date searched: the
 * hint text and the date.
 */
public class ConnectionHintView extends LinearLayout {

    private final TextView hintView;
    private final TextView dateView;

    public ConnectionHintView(Context context) {
        this(context, null);
    }

    public ConnectionHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        dateView = new TextView(context);
        addView(hintView);
        addView(dateView);
    }

    public void setHintText(@StringRes int text) {
        hintView.setText(text);
    }

    /** Shows the date; null shows none. */
    public void setDateText(@Nullable CurrentTime date) {
        dateView.setText(date != null ? TextFormatter.formatDate(getContext(), date) : null);
    }
}
