/*
 * Shows the start of the itinerary as the first swipe card: a header telling when the first
 * section departs, and the name of its departure location. The header color depends on whether
 * navigation has begun; see updateViews. There is no timer. The card redraws when its view is
 * created, on every start, and on each progress event from a StartCardListener that onStart
 * registers and onStop removes.
 */
package de.talnolor.navigation.cards;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.navigation.NavigationTimes;
import de.talnolor.navigation.core.Navigation;
import de.talnolor.navigation.format.TimeTextFormatter;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.EventBus;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TimeUtils;

import es.treenovum.desktop_app.ui.R;

public class StartCard extends SwipeCardFragment {

    private Itinerary journey;

    /**
     * Replaced on each start; onStop removes the instance that the matching onStart added.
     */
    private StartCardListener listener;

    private TextView headView, locationView;

    public StartCard(Navigation navigation, Itinerary connection) {
        super(navigation);
        this.journey = connection;
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Redraws before listening, so the day offset and time in the header match the current
        // moment each time the card is shown again.
        updateViews();
        listener = new StartCardListener(this);
        if (getNavigation() != null) {
            getNavigation().addListener(listener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getNavigation() != null) {
            getNavigation().removeListener(listener);
        }
    }

    @Override
    protected boolean shouldRefreshOnStart() {
        // With no minute ticks, the header's day text changes only on a restart or a progress
        // event.
        return false;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(
                R.layout.haf_navigate_swipe_card_start, container, false);

        bindViews(result);

        updateViews();

        return result;
    }

    private void bindViews(View parent) {
        headView = (TextView) parent.findViewById(R.id.text_navigate_card_head);
        locationView = (TextView) parent.findViewById(R.id.text_navigate_card_location);
    }

    final void updateViews() {
        if (getContext() == null) {
            return;
        }

        if (headView != null) {
            // The route color comes from the itinerary's first section.
            BaseRoute route = new BaseRoute(getContext(), journey.getSectionAt(0));

            // The background is set only once: the completed color if navigation has started, and
            // the route color otherwise. Later calls tint an existing background with the opaque
            // route color only while navigation has not started.
            if (headView.getBackground() == null || isNavigationStarted()) {
                if (headView.getBackground() == null) {
                    headView.setBackgroundColor(isNavigationStarted() ?
                            ContextCompat.getColor(getContext(), R.color.haf_navigation_head_complete) :
                            route.getColor());
                }
            } else {
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                        route.getColor() | 0xFF000000, PorterDuff.Mode.SRC_IN);
                headView.getBackground().setColorFilter(colorFilter);
            }

            headView.setText(getHeadText());
        }

        if (locationView != null) {
            // Shows the departure location of the first section.
            locationView.setText(journey.getFirstSection().getDepartureLocation().getName());
        }
    }

    private boolean isNavigationStarted() {
        boolean isActive = false;
        Navigation navigation = getNavigation();
        if (navigation != null) {
            // Started means in progress and either past section 0 or past at least one stop of it.
            // For example, section 0 with 0 passed stops still counts as not started.
            isActive = navigation.isInProgress() &&
                    (navigation.getCurrentSectionIndex() > 0 || navigation.getPassedStopCount() > 0);
        }
        return isActive;
    }

    private CharSequence getHeadText() {
        CurrentTime now = new CurrentTime();
        // Day offset between the departure of section 0 and now.
        int dateDiff = NavigationTimes.getDayOffset(journey, 0, now);
        String text;
        // On the same day, the header shows the plain departure time of the first section.
        if (dateDiff == 0) {
            text = getResources().getString(R.string.haf_navigate_card_start_head_time,
                    TextFormatter.formatTime(getContext(),
                            TimeUtils.getSectionTime(journey, journey.getSectionAt(0), true),
                            false));
        } else {
            // An offset of 1 uses the tomorrow string, 3 uses the same-week string, and 8 or more
            // uses the other-day string. All three take the TimeTextFormatter text for section 0.
            if (dateDiff == 1) {
                // tomorrow
                text = getResources().getString(R.string.haf_navigate_card_start_head_tomorrow,
                        new TimeTextFormatter(getContext(), journey).format(0, now));
            } else if (dateDiff <= 7) {
                // within a week
                text = getResources().getString(R.string.haf_navigate_card_start_head_same_week,
                        new TimeTextFormatter(getContext(), journey).format(0, now));
            } else {
                // more than a week from now
                text = getResources().getString(R.string.haf_navigate_card_start_head_on_other_day,
                        new TimeTextFormatter(getContext(), journey).format(0, now));
            }
        }
        // Every variant is wrapped in the start header string.
        return getString(R.string.haf_navigate_card_start_head_wrapper, text);
    }

}
