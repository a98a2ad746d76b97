package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import es.treenovum.desktop_app.ui.R;

/**
 * A notification that shows a loading text and stays visible until
 * every show call has been matched by a hide call.
 */
public class LoadingMapNotification extends MapNotification {

    /**
     * Number of show calls not yet matched by a hide; if extra hides have driven it negative, show
     * resets it to zero.
     */
    private int count = 0;
    private final CharSequence loadingText;

    /**
     * @param context a context for inflating the text view
     * @param parent  the view group child views are added to
     */
    public LoadingMapNotification(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent);
        loadingText = context.getText(R.string.haf_map_notification_loading_single);
    }

    @Override
    public synchronized void show(CharSequence text) {
        if (count < 0) {
            count = 0;
        }
        count++;
        super.show(loadingText);
    }

    @Override
    public synchronized void hide() {
        count--;
        // Hides only once the count reaches zero or below, so overlapping loads keep the text
        // visible.
        if (count <= 0) {
            super.hide();
        }
    }
}
