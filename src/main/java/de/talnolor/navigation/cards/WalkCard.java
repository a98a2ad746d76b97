/*
 * Shows a walk, transfer or other GIS section of the navigation as a swipe card. It has a header
 * with the section type and duration, the location where the section ends, an optional block with
 * the departure of a given ride, and a list of the section's path items. Tapping a list row
 * collapses the card and frames that part of the path on the map. A WalkCardListener, registered
 * in onStart and removed in onStop, redraws the whole card on every state or progress event; there
 * is no minute refresh. ChangeCard reuses all of this and replaces only the header text.
 */
package de.talnolor.navigation.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionSection;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.core.Navigation;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.EventBus;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;

public class WalkCard extends SwipeCardFragment {

    /**
     * The section shown by this card. Its end stop, GIS type, duration, stops and path drive the
     * card's content.
     */
    protected ConnectionWalkSection leg;
    /**
     * Optional ride whose product and departure fill the departure block. When it is null, that
     * block is hidden.
     */
    protected ConnectionLoadable journey;
    /**
     * The header color comes from the context rather than from any section.
     */
    protected BaseRoute colorScheme;
    /**
     * Set only when journey is non-null, and read only inside updateViews' journey branch.
     */
    protected BaseRoute productProvider;
    protected int section;
    /**
     * A weak reference, so the card does not hold the map screen strongly. The click listener
     * returns early once the reference has been cleared.
     */
    WeakReference<BasicMapScreen> mapScreenRef;
    /**
     * Chooses the last-section header variant for walks and transfers.
     */
    private boolean lastSection;

    private final WalkCardListener listener;

    private TextView headView, locationView;
    private ImageView productIconView;
    private ProductSignetView productNameView;
    private TextView destinationView;
    private StopTimeView departureView;
    private TextView departurePlatformView;
    private TextView departureHeadView;
    private TextView stopsHeadView;
    private CustomListView stopsList;
    private View changeDepartureView;

    public WalkCard(@Nullable Navigation navigation, @NonNull ConnectionWalkSection leg, int section,
                    @Nullable ConnectionLoadable journey, boolean lastSection, WeakReference<BasicMapScreen> mapScreenRef) {
        super(navigation);
        this.leg = leg;
        this.section = section;
        this.journey = journey;
        this.lastSection = lastSection;
        listener = new WalkCardListener(this);
        this.mapScreenRef = mapScreenRef;
        EventBus.getInstance().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        colorScheme = BaseRoute.fromContext(getContext());
        if (journey != null) {
            // The journey is cast to ConnectionSection to build its product provider, so a journey
            // of any other type would throw here.
            productProvider = new BaseRoute(getContext(), (ConnectionSection) journey);
        }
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
        View result = inflater.inflate(
                R.layout.haf_navigate_swipe_card_walk, container, false);

        bindViews(result);

        // Relies on colorScheme, which onAttach has set before the view is created.
        updateViews();
        // Runs after updateViews, so the departure time view already holds its stop when its
        // description is read.
        updateContentDescription();

        if (stopsList != null) {
            stopsList.setAdapter(new WalkStopListAdapter(this));
            // The click listener uses a row's position as an index into the leg's GIS elements, so
            // rows and elements must line up.
            stopsList.setOnItemClickListener(new WalkCardItemClickListener(this));
        }

        return result;
    }

    /**
     * A field stays null when the layout lacks its id, and updateViews skips every null field.
     */
    protected void bindViews(View parent) {
        headView = (TextView) parent.findViewById(R.id.text_navigate_card_head);
        locationView = (TextView) parent.findViewById(R.id.text_navigate_card_location);
        productIconView = (ImageView) parent.findViewById(R.id.image_product_icon);
        productNameView = (ProductSignetView) parent.findViewById(R.id.text_product_name);
        destinationView = (TextView) parent.findViewById(R.id.text_navigate_card_product_destination);
        departureView = (StopTimeView) parent.findViewById(R.id.text_navigate_card_departure);
        departurePlatformView = (TextView) parent.findViewById(R.id.text_navigate_card_departure_platform);
        departureHeadView = (TextView) parent.findViewById(R.id.text_navigate_card_departure_head);
        stopsHeadView = (TextView) parent.findViewById(R.id.text_navigate_card_stops_head);
        stopsList = (CustomListView) parent.findViewById(R.id.list_navigate_card_stops);
        changeDepartureView = parent.findViewById(R.id.text_navigate_change_departure);
    }

    protected void updateViews() {
        if (getContext() == null) {
            return;
        }

        if (headView != null) {
            Navigation navigation = getNavigation();
            // The background is set once: the completed color if navigation is already past this
            // section, and the scheme color otherwise. Later calls tint an existing background
            // with the scheme color only while navigation has not passed this section.
            if (headView.getBackground() == null ||
                    (navigation != null && navigation.isInProgress() && navigation.getCurrentSectionIndex() > section)) {
                if (headView.getBackground() == null) {
                    headView.setBackgroundColor((navigation != null && navigation.isInProgress()
                            && navigation.getCurrentSectionIndex() > section) ?
                            ContextCompat.getColor(getContext(), R.color.haf_navigation_head_complete) :
                            colorScheme.getColor());
                }
            } else {
                // ORing with 0xFF000000 makes the alpha opaque, so 0x0080FF00 becomes 0xFF80FF00.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                        colorScheme.getColor() | 0xFF000000, PorterDuff.Mode.SRC_IN);
                headView.getBackground().setColorFilter(colorFilter);
            }

            headView.setText(getHeadText());
        }

        if (locationView != null) {
            // Shows where the section ends.
            locationView.setText(leg.getEndStop().getLocation().getName());
        }

        if (journey != null) {
            if (productIconView != null) {
                productIconView.setImageDrawable(productProvider.getIcon());
            }
            if (productNameView != null) {
                productNameView.setText(journey.getProductName());
                productNameView.setProductResourceProvider(productProvider);
            }
            if (destinationView != null) {
                destinationView.setText(journey.getDirectionName());
            }
            if (departureView != null) {
                departureView.setStop(journey.getDepartureStop(), true);
            }
            if (departureHeadView != null) {
                departureHeadView.setVisibility(View.VISIBLE);
            }
            if (departurePlatformView != null) {
                String plfTxt = TextFormatter.formatPlatformWithLabel(getContext(),
                        journey.getDepartureStop().getPlatform(),
                        R.string.haf_descr_platform);
                // The comma separator is added only when a platform text exists.
                if (!TextUtils.isEmpty(plfTxt)) {
                    plfTxt = ", " + plfTxt;
                }
                departurePlatformView.setText(plfTxt);
            }
        } else {
            // Without a ride, the product name is hidden and the departure heading is made
            // invisible. Unlike GONE, INVISIBLE keeps the heading's space in the layout.
            ViewUtils.setVisible(productNameView, false);
            if (departureHeadView != null) {
                departureHeadView.setVisibility(View.INVISIBLE);
            }
        }

        if (stopsHeadView != null) {
            stopsHeadView.setText(getStopsHeadText());
            // The stops heading text is always set, but the heading is shown only when the leg has
            // stops.
            stopsHeadView.setVisibility(leg.hasStops() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Format header text for this section, including its duration.
     *
     * @return formatted header string
     */
    protected CharSequence getHeadText() {
        int headTextRes = R.string.haf_navigate_card_walk_head;
        String headSectionName = TextFormatter.getSectionName(getContext(), leg.getSection());
        // Walks and transfers get the formatted header with section name and duration. Any other
        // GIS type shows only its type name.
        if (isWalkOrTransfer()) {
            // section is a walk or transfer
            if (lastSection) {
                // walk is last section
                headTextRes = R.string.haf_navigate_card_walk_head_last_section;
            }
            return getResources().getString(headTextRes, headSectionName, getDurationText());
        } else {
            return TextFormatter.getGisTypeName(getContext(), leg);
        }
    }

    private boolean isWalkOrTransfer() {
        return leg.getGisType() == TalnolorDataTypes.IVGisType.WALK ||
                leg.getGisType() == TalnolorDataTypes.IVGisType.TRANSFER;
    }

    protected String getDurationText() {
        // Uses the leg's own duration value directly; the last formatter flag is set when it is
        // above 60.
        int duration = leg.getDuration();
        return getString(R.string.haf_navigate_card_head_duration_format,
                TextFormatter.formatDuration(getContext(), duration, true, duration > 60));
    }

    protected CharSequence getStopsHeadText() {
        // Walks and transfers get the walk list heading; other types get the drive list heading.
        return getContext().getText((isWalkOrTransfer()) ?
                R.string.haf_navigate_walklist_head :
                R.string.haf_navigate_drivelist_head);
    }

    @Override
    protected boolean shouldRefreshOnStart() {
        // Walk cards do not tick; their content changes only through navigation events.
        return false;
    }

    private void updateContentDescription() {
        if (changeDepartureView != null) {
            // Builds the spoken description of the ride's departure from the departure time view's
            // own description.
            changeDepartureView.setContentDescription(
                    ConnectionDescriptions.describeDepartureArrival(getContext(), journey,
                            departureView.getContentDescription(), true)
            );
        }
    }

}
