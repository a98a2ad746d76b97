/*
 * Shows a journey as one horizontal row: a ProductSignetView with the line's signet, then a text
 * with its route. setJourney stores the journey, hands it to the signet (which hides itself for
 * null) and fills the route text, which getJourney does not touch.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.TrainJourney;

/**
 * A journey near the user: the signet of its line and its route from origin to destination.
 */
public class NearbyJourneyView extends LinearLayout {

    @Nullable
    private TrainJourney journey;
    private final ProductSignetView signetView;
    private final TextView routeView;

    public NearbyJourneyView(Context context) {
        this(context, null);
    }

    public NearbyJourneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        signetView = new ProductSignetView(context);
        addView(signetView);
        routeView = new TextView(context);
        // Eight density-independent pixels turned into pixels and rounded: at density 2.0 this
        // gives 16 px on each side.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        routeView.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 gives the route all the width left over after the signet.
        addView(routeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setJourney(@Nullable TalnolorActivityHost host, @Nullable TrainJourney journey) {
        this.journey = journey;
        signetView.setProduct(journey);
        if (journey == null) {
            routeView.setText(null);
            return;
        }
        // The arrow form needs both ends; if either one is null, the journey's name is shown
        // instead.
        String route = journey.getOrigin() != null && journey.getDestination() != null
                ? journey.getOrigin() + " \u2192 " + journey.getDestination() : journey.getName();
        routeView.setText(route);
        setContentDescription(route);
    }

    @Nullable
    public TrainJourney getJourney() {
        return journey;
    }
}
