package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header above the stop sequence of a journey; it holds the views its layout gives it.
 */
public class StopSequenceHeaderView extends LinearLayout {

    public StopSequenceHeaderView(Context context) {
        super(context);
    }

    public StopSequenceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
