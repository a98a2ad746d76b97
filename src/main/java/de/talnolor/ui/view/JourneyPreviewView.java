package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;

/**
 * A one-line preview of a journey (its name and direction) that shows for a while and then hides
 * again.
 */
public class JourneyPreviewView extends TextView {

    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public JourneyPreviewView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Shows the journey for the given time; null hides the preview.
     */
    public void show(@Nullable GeoLocation journey, int durationMillis) {
        removeCallbacks(hideRunnable);
        if (journey == null) {
            setVisibility(GONE);
            return;
        }
        setText(journey.getName() != null ? journey.getName() : "");
        setVisibility(VISIBLE);
        postDelayed(hideRunnable, durationMillis);
    }
}
