/*
 * Shows a location as a clickable vertical stack, its name above its distance; setData fills both
 * lines or clears them for null.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.TextFormatter;

/**
 * One page of the nearby tickets module: a stop near the user, by name and distance, whose
 * tickets a tap opens.
 */
public class PostAutoTicketsNearbyView extends LinearLayout {

    private final TextView nameView;
    private final TextView distanceView;

    public PostAutoTicketsNearbyView(Context context) {
        this(context, null);
    }

    public PostAutoTicketsNearbyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the distance sits under the name.
        setOrientation(VERTICAL);
        setClickable(true);
        nameView = new TextView(context);
        distanceView = new TextView(context);
        addView(nameView);
        addView(distanceView);
    }

    public void setData(@Nullable GeoLocation location) {
        nameView.setText(location != null ? location.getName() : null);
        // A null location or a distance of zero or less leaves this line empty; any other distance
        // is formatted by TextFormatter for this context.
        distanceView.setText(location != null && location.getDistance() > 0 ? TextFormatter.formatDistance(getContext(), location.getDistance()) : null);
    }
}
