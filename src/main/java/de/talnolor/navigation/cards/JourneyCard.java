/*
 * Shows one ride of the navigated itinerary as a swipe card: a header with the remaining or total
 * stop count and ride time, the product icon and name, the direction, departure and arrival times
 * with platforms, and a list of stops. The product provider is built in onAttach, and the views
 * are bound and filled in createView. A JourneyCardListener, registered in onStart and removed in
 * onStop, redraws the card when the navigation state or progress changes. Because refreshing on
 * start is enabled, the base class also calls onTick once a minute, and onTick redraws only the
 * header.
 */
package de.talnolor.navigation.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.navigation.NavigationTimes;
import de.talnolor.navigation.core.Navigation;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.EventBus;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class JourneyCard extends SwipeCardFragment {

    private final JourneyCardListener listener;
    /**
     * Package-private so StopListAdapter can read the ride's stops from the card.
     */
    ConnectionLoadable journey;
    /**
     * Built in onAttach because it needs a context. updateViews, updateHead and StopListAdapter
     * read it, so it must exist before the view is created, which the fragment lifecycle ensures.
     */
    ChangeRoute productProvider;
    /**
     * Index of this ride in the itinerary. It is compared with the navigation's current section
     * index to tell whether the ride is already passed or currently running.
     */
    private int section;
    /**
     * When true, the header text is wrapped in the last-section string.
     */
    private boolean lastSection;

    private TextView headView;
    private TextView locationView;
    private ImageView productIconView;
    private ProductSignetView productNameView;
    private TextView destinationView;
    private StopTimeView departureView;
    private TextView departurePlatformView;
    private StopTimeView arrivalView;
    private TextView arrivalPlatformView;
    private CustomListView stopsList;
    private TableRow departureRow;
    private TableRow arrivalRow;

    public JourneyCard(@NonNull Navigation navigation, @NonNull ConnectionLoadable leg, int section, boolean lastSection) {
        super(navigation);
        this.journey = leg;
        this.section = section;
        this.lastSection = lastSection;
        // Created once per card, so onStop removes the same instance that onStart added.
        listener = new JourneyCardListener(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productProvider = ChangeRoute.fromConnectionAlt(getContext(), journey);
    }

    @Override
    public void onStart() {
        super.onStart();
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
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container here, because the base class adds the returned view to its
        // content container itself.
        View result = inflater.inflate(
                R.layout.haf_navigate_swipe_card_journey, container, false);
        bindViews(result);
        // The product line prefix is hidden on every ride card whose layout contains it.
        hideProductLinePrefix(result);
        // Relies on productProvider, which onAttach has already set by the time the view is
        // created.
        updateViews();
        // Runs after updateViews, so the time views already hold their stops when their content
        // descriptions are read into the row descriptions.
        updateContentDescriptions();

        if (stopsList != null) {
            // The adapter builds one row per stop of the ride from this card's journey and
            // productProvider.
            stopsList.setAdapter(new StopListAdapter(this));
        }

        return result;
    }

    private void bindViews(View parent) {
        headView = (TextView) parent.findViewById(R.id.text_navigate_card_head);
        locationView = (TextView) parent.findViewById(R.id.text_navigate_card_location);
        productIconView = (ImageView) parent.findViewById(R.id.image_product_icon);
        productNameView = (ProductSignetView) parent.findViewById(R.id.text_product_name);
        destinationView = (TextView) parent.findViewById(R.id.text_navigate_card_product_destination);
        departureView = (StopTimeView) parent.findViewById(R.id.text_navigate_card_departure);
        departurePlatformView = (TextView) parent.findViewById(R.id.text_navigate_card_departure_platform);
        arrivalView = (StopTimeView) parent.findViewById(R.id.text_navigate_card_arrival);
        arrivalPlatformView = (TextView) parent.findViewById(R.id.text_navigate_card_arrival_platform);
        stopsList = (CustomListView) parent.findViewById(R.id.list_navigate_card_stops);
        departureRow = (TableRow) parent.findViewById(R.id.tablerow_navigate_departure);
        arrivalRow = (TableRow) parent.findViewById(R.id.tablerow_navigate_arrival);
    }

    private void hideProductLinePrefix(View parent) {
        View prefix = parent.findViewById(R.id.text_navigate_product_line_prefix);
        if (prefix != null) {
            prefix.setVisibility(View.GONE);
        }
    }

    final void updateViews() {
        // Skips all work without a context, since strings, colors and formatters all need one.
        if (getContext() == null) {
            return;
        }

        updateHead();

        // Each view is checked for null because findViewById leaves the field null when the layout
        // lacks that id.
        if (locationView != null) {
            locationView.setText(getLocationText());
        }
        if (productIconView != null) {
            productIconView.setImageDrawable(productProvider.getIcon());
        }
        if (productNameView != null) {
            productNameView.setText(journey.getProductName());
            productNameView.setProduct(journey);
        }
        if (destinationView != null) {
            destinationView.setText(journey.getDirectionName());
        }
        if (departureView != null) {
            departureView.setStop(journey.getDepartureStop(), true);
        }
        if (arrivalView != null) {
            arrivalView.setStop(journey.getArrivalStop(), false);
        }
        if (departurePlatformView != null) {
            departurePlatformView.setText(getPlatformText(true));
        }
        if (arrivalPlatformView != null) {
            arrivalPlatformView.setText(getPlatformText(false));
        }
    }

    final void updateHead() {
        if (getContext() == null) {
            return;
        }

        if (headView != null) {
            Navigation navigation = getNavigation();
            // The background is set only once. With no background yet, it gets the completed color
            // if navigation is in progress beyond this section, and the product color otherwise.
            // With a background and navigation not past this section, the background is tinted
            // with the product color. With a background and navigation past this section, it is
            // left as it is.
            if (headView.getBackground() == null ||
                    (navigation != null && navigation.isInProgress() && navigation.getCurrentSectionIndex() > section)) {
                if (headView.getBackground() == null) {
                    headView.setBackgroundColor((navigation != null && navigation.isInProgress()
                            && navigation.getCurrentSectionIndex() > section) ?
                            ContextCompat.getColor(getContext(), R.color.haf_navigation_head_complete) :
                            productProvider.getDisplayIndex());
                }
            } else {
                // ORing with 0xFF000000 makes the alpha byte opaque, so 0x003366CC becomes
                // 0xFF3366CC. SRC_IN keeps the drawable's shape but replaces its color.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                        productProvider.getDisplayIndex() | 0xFF000000, PorterDuff.Mode.SRC_IN);
                headView.getBackground().setColorFilter(colorFilter);
            }

            // The text is rebuilt on every call, so minute ticks and progress events both refresh
            // the stop count and the ride time.
            headView.setText(getHeadText());
        }
    }

    /**
     * Format header text from the current navigation state, the number of stops and the estimated duration.
     *
     * @return formatted header string
     */
    private CharSequence getHeadText() {
        int duration;
        boolean isInProgress;
        Navigation navigation = getNavigation();
        // Remaining stops are counted only while navigation is on this exact section and has
        // passed at least one stop. In every other case the whole ride is counted.
        if (navigation != null && navigation.isInProgress() &&
                navigation.getCurrentSectionIndex() == section && navigation.getPassedStopCount() > 0) {
            // we've passed at least the departure stop of the current journey
            isInProgress = true;
            // Example: a ride of 8 stops with 3 passed gives 8 - 3 = 5 stops remaining.
            duration = journey.getStopCount() - navigation.getPassedStopCount();
        } else {
            isInProgress = false;
            // The departure stop is not counted, so a ride of 8 stops reads as 7 stops overall.
            duration = journey.getStopCount() - 1;
        }
        int headTextRes = (isInProgress) ? R.plurals.haf_navigate_card_ride_x_stops_remaining :
                R.plurals.haf_navigate_card_ride_x_stops_overall;
        // The count serves both as the plural quantity and as the first format argument. The
        // second argument is the ride time, computed in the same in-progress mode.
        String duration_string = getContext().getResources().getQuantityString(headTextRes, duration, duration, getDurationText(isInProgress));
        // The last ride wraps the text in the last-section string; other rides return it
        // unchanged.
        return (lastSection) ? getContext().getString(R.string.haf_navigate_card_journey_last_section_wrapper, duration_string) : duration_string;
    }


    protected String getDurationText(boolean isInProgress) {
        // Takes the clock time for this ride at the current moment from NavigationTimes, in
        // in-progress mode when requested. The value is converted to minutes for formatting, and
        // the last formatter flag is set when the raw value is above 60.
        int duration = (NavigationTimes.getClockTime(journey, new CurrentTime(), isInProgress));
        return getString(R.string.haf_navigate_card_head_duration_format,
                TextFormatter.formatDuration(getContext(),
                        ConnectionUtils.toMinutesFromClock(duration), true, duration > 60));
    }

    private CharSequence getLocationText() {
        // The location line names the arrival stop, where the ride ends.
        return journey.getArrivalStop().getLocation().getName();
    }

    /**
     * The departure uses the stop's platform, and the arrival uses the stop's arrival platform.
     */
    private CharSequence getPlatformText(boolean isOnDeparture) {
        String plfTxt;
        if (isOnDeparture) {
            plfTxt = TextFormatter.formatPlatformWithLabel(getContext(), journey.getDepartureStop().getPlatform(),
                    R.string.haf_descr_platform);
        } else {
            plfTxt = TextFormatter.formatPlatformWithLabel(getContext(), journey.getArrivalStop().getArrivalPlatform(),
                    R.string.haf_descr_platform);
        }
        // The comma separator is added only for a non-empty platform, so a stop without a platform
        // shows nothing after its time.
        if (!TextUtils.isEmpty(plfTxt)) {
            plfTxt = ", " + plfTxt;
        }
        return plfTxt;
    }

    @Override
    protected boolean shouldRefreshOnStart() {
        // Turns on the base class's minute-aligned refresh, which calls onTick each minute while
        // the card is started.
        return true;
    }

    @Override
    protected void onTick() {
        super.onTick();
        // Only the header depends on the clock, so the rest of the card is not rebuilt each
        // minute.
        updateHead();
    }

    private void updateContentDescriptions() {
        if (departureRow != null) {
            // The row's spoken description combines the ride with the time view's own description.
            departureRow.setContentDescription(ConnectionDescriptions.describeDepartureArrival(getContext(),
                    journey, departureView.getContentDescription(), true));
        }
        if (arrivalRow != null) {
            arrivalRow.setContentDescription(ConnectionDescriptions.describeDepartureArrival(getContext(),
                    journey, arrivalView.getContentDescription(), false));
        }
    }


}
