/*
 * Builds a horizontal, vertically centred row of a PerlView for the line, which callers style
 * through getPerlView, followed by an indeterminate progress spinner at its natural size.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.talnolor.ui.view.perl.PerlView;

/**
 * A line of a journey that is still loading: the perl of the line and a progress indicator.
 */
public class LoadingLineView extends LinearLayout {

    private final PerlView perlView;

    public LoadingLineView(Context context) {
        this(context, null);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        perlView = new PerlView(context);
        // The same 24 dp perl width as in IVNavigationLineView; at density 1.5 that is 36 px.
        int width = Math.round(24 * getResources().getDisplayMetrics().density);
        addView(perlView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public PerlView getPerlView() {
        return perlView;
    }
}
