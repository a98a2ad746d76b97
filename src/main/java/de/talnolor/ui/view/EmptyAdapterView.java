/*
 * Inflates a layout holding a progress bar and a message text into this frame, then switches
 * between the two. Every constructor leaves the view in progress mode, and each mode change is
 * wrapped in an EmptyViewVisibilityRunnable and handed to AppInfo.runOnUiThread instead of being
 * applied directly.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class EmptyAdapterView extends FrameLayout {

    ProgressBar progressBar;
    TextView messageView;

    @MainThread public EmptyAdapterView( Context context ) {
        super( context );
        initViews();
    }

    @MainThread public EmptyAdapterView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initViews();
    }

    @MainThread public EmptyAdapterView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        initViews();
    }

    private void initViews() {
        LayoutInflater.from( getContext() ).inflate( R.layout.haf_view_empty_adapter,
                this, true );
        progressBar = (ProgressBar) findViewById( R.id.list_empty_loading );
        messageView = (TextView) findViewById( R.id.list_empty );
        // All three constructors end up here, so a freshly built view always starts in progress
        // mode.
        setProgressMode( true );
    }

    public void setProgressMode( boolean progressMode ) {
        // The runnable receives this view and the flag. setText, in contrast, writes messageView
        // directly on whatever thread calls it.
        AppInfo.runOnUiThread( new EmptyViewVisibilityRunnable( this, progressMode ) );
    }

    public void setText( CharSequence text ) {
        messageView.setText( text );
    }
}
