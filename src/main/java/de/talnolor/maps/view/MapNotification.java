package de.talnolor.maps.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

/**
 * A simple notification that shows some text in the given
 * view group until it is hidden again.
 */
public class MapNotification {

    @Nullable
    ViewGroup parent;

    @Nullable
    TextView textView;

    /**
     * Bound to the main looper, so show and hide may be called from any thread and always act on
     * the UI thread.
     */
    @NonNull
    private final Handler handler;

    /**
     * @param context a context for inflating the text view
     * @param parent  the view group child views are added to
     */
    public MapNotification(@NonNull Context context, @Nullable ViewGroup parent) {
        handler = new Handler(Looper.getMainLooper());
        this.parent = parent;
        // Inflated with the parent for layout params but not attached; show adds it on first use.
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.haf_view_map_notification, parent, false);
    }

    /**
     * Show the specified text. The event is posted to the UI thread.
     *
     * @param text the text to be shown
     */
    public void show(final CharSequence text) {
        if (parent != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Added only once, so repeated show calls just replace the text.
                    if (textView.getParent() == null) {
                        parent.addView(textView);
                    }
                    textView.setText(text);
                }
            });
        }
    }

    /**
     * Hide the displayed text.
     */
    public void hide() {
        if (parent != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // A hide without a prior show, or a second hide, leaves the parent untouched.
                    if (textView.getParent() != null) {
                        parent.removeView(textView);
                    }
                }
            });
        }
    }

    /**
     * Remove all references. After calling this the notification
     * object can no longer be used.
     */
    public void remove() {
        // Unlike show and hide, this acts at once on the calling thread rather than posting to the
        // UI thread.
        if (parent != null) {
            parent.removeView(textView);
        }
        parent = null;
        textView = null;
    }
}
