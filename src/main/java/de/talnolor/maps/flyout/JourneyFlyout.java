/*
 * Shows a map flyout for a live vehicle. The constructor gets the product icon, hint flag and
 * minimum zoom from the icon provider, inflates the header, content and button-bar layouts, binds
 * them, then starts or ends follow mode through the shared PursuitHandler. Buttons open journey
 * details, toggle exclusive mode, toggle a route overlay that loads asynchronously, and toggle
 * following. The stop content and expanding exist only when the map config enables station infos.
 * Hiding the flyout resets exclusive mode and the overlay, and onDestroy refreshes the journey and
 * rebinds the stop times.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.DelayDisplayMode;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Attribute;
import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemList;
import de.talnolor.data.Journey;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.livemap.ProductIcon;
import de.talnolor.maps.livemap.ProductIconProvider;
import de.talnolor.maps.livemap.PursuitHandler;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.adapter.AttributeListAdapter;
import de.talnolor.ui.details.JourneyDetailsScreen;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * flyout for live train information
 *
 */
public class JourneyFlyout extends MapFlyout {

    TalnolorActivityHost appContext;
    final PursuitHandler pursuit;
    BasicMapScreen mapScreen;
    ProductMarker journey;
    private ProductIcon productIcon;
    /**
     * True only when the product asks for the hint and the journey has at least one hint; stays
     * false when the icon provider knows no product.
     */
    private boolean showHim;
    /**
     * Zoom level passed to followWithZoom; it stays 0 when no product is found.
     */
    int minZoom;
    /**
     * Route overlay once loaded; it is kept after being removed from the map, so toggleHighlight
     * can add it again without a new request.
     */
    MapOverlay routeOverlay;
    boolean highlighted;
    /**
     * True while a route request is pending; the request callback checks it to decide whether the
     * response is still wanted.
     */
    boolean routeLoading;

    private View buttonBar;
    private View headerView;
    private View contentView;
    private ImageView expandButton;
    private ImageView collapseButton;

    public JourneyFlyout(final TalnolorActivityHost appContext, @NonNull ProductMarker journey,
                         @NonNull final BasicMapScreen mapScreen, @NonNull final ProductIconProvider iconprovider,
                         PursuitHandler pursuit) {
        super(appContext.getContext());

        this.appContext = appContext;
        this.journey = journey;
        this.mapScreen = mapScreen;
        this.pursuit = pursuit;

        // The product lookup may fail; the icon, hint flag and zoom then keep their defaults and
        // the header shows no product icon.
        LiveMapProduct product = iconprovider.getProduct(journey.getJourney());
        if (product != null) {
            this.productIcon = iconprovider.getIcon(product, journey.getJourney(), false, false);
            showHim = product.getDrawHimHint() && journey.getJourney().getHimCount() > 0;
            minZoom = product.getMinZoomlevel();
        }

        // All three views are inflated before any binding, because every bind method looks up
        // child views in them.
        buttonBar = View.inflate(this.appContext.getContext(), R.layout.haf_flyout_train_buttonbar, null);
        headerView = View.inflate(this.appContext.getContext(), R.layout.haf_flyout_train_header, null);
        contentView = View.inflate(this.appContext.getContext(), R.layout.haf_flyout_train_content, null);

        bindHeader();
        bindButtons();
        bindStopInfo();

        // With auto-follow the vehicle is followed at minZoom at once; otherwise, if following is
        // available, any existing follow of this journey is ended.
        if (pursuit.isAutoFollow()) {
            pursuit.followWithZoom(journey.getJourney(), minZoom);
        } else if (pursuit.isAutoFollow() || pursuit.isFollowAvailable()) {
            pursuit.unfollow(journey != null ? journey.getJourney() : null);
        }

    }

    /**
     * Fills the header with the signet, the name, the product icon, the hint button and the
     * expand/collapse pair, of which only expand may start visible.
     */
    private void bindHeader() {

        //Set Product Icon
        ProductSignetView signetView = headerView.findViewById(R.id.view_map_flyout_train_signet);
        if (signetView != null && journey != null) {
            signetView.setProduct(journey.getJourney());
            // The signet is hidden when the product has no name.
            ViewUtils.setVisible(signetView, !TextUtils.isEmpty(journey.getJourney().getProduct().getName()));
        }

        TextView name = headerView.findViewById(R.id.text_map_flyout_train_name);
        // The name wraps to at most two lines only when FLYOUT_HEADER_SINGLELINE is configured
        // false; by default it keeps one line.
        if (name != null && !AppConfig.getInstance().getBoolean("FLYOUT_HEADER_SINGLELINE", true)) {
            name.setSingleLine(false);
            name.setMaxLines(2);
        }
        if (name != null && journey != null) {
            name.setText(TextFormatter.formatJourneyName(appContext.getContext(), journey.getJourney(), true));
            name.setContentDescription(
                    context.getResources().getString(R.string.haf_descr_map_livemap_flyout_journey, journey.getJourney().getName(), journey.getJourney().getDirection())
            );
        }
        // The name view is visible only when the journey has a direction text.
        ViewUtils.setVisible(name, !TextUtils.isEmpty(journey.getJourney().getDirection()));

        //Set Product Icon
        ImageView image = headerView.findViewById(R.id.image_map_flyout_train_icon);
        if (image != null && productIcon != null) {
            // The icon sources are tried in order: a non-zero resource id, then the bitmap, then
            // the drawable; if all are missing the image is left unchanged.
            if (productIcon.iconResId != 0x00) {
                image.setImageResource(productIcon.iconResId);
            } else if (productIcon.bitmap != null) {
                image.setImageBitmap(productIcon.bitmap);
            } else if (productIcon.drawable != null) {
                image.setImageDrawable(productIcon.drawable);
            }
        }

        //Set him hint button
        View view = headerView.findViewById(R.id.image_map_flyout_train_him);
        if (view != null) {
            view.setVisibility(!showHim ? View.GONE : View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalnolorFragment fragment;
                    JourneyDetailsScreen screen;
                    // On tablets no current fragment is passed and the details screen goes into
                    // the livemap flow, at position 9 instead of 7 when that flow already shows
                    // journey details; on phones it is pushed over the current fragment.
                    if (AppInfo.isTablet) {
                        fragment = null;
                    } else {
                        fragment = appContext.getScreenStack().getCurrentFragment(false);
                    }
                    screen = new JourneyDetailsScreen(appContext, fragment, journey.getJourney(), null);

                    if (AppInfo.isTablet) {
                        int position = 7;
                        if (appContext.getScreenStack().getTopFragment("livemap") instanceof JourneyDetailsScreen) {
                            position = 9;
                        }
                        appContext.getScreenStack().pushScreenInFlow(screen, fragment, "livemap", position, true);
                    } else {
                        appContext.getScreenStack().pushScreen(screen, fragment, 7);
                    }

                    TrackingManager.trackEvent("mapflyout-routedetails-pressed");
                }
            });
        }


        //Set expand button
        expandButton = headerView.findViewById(R.id.image_map_flyout_train_expand);
        // Expand is hidden when there is no content to expand into, as decided by canExpand.
        if (expandButton != null && !canExpand()) {
            expandButton.setVisibility(View.GONE);
        }

        //Set collapse button
        collapseButton = headerView.findViewById(R.id.image_map_flyout_train_collapse);
        if (collapseButton != null) {
            // Collapse starts hidden; onExpanded and onCollapsed swap the two buttons.
            collapseButton.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the close, details, exclusive, highlight and follow buttons, fills the attribute list
     * and binds the delay label.
     */
    private void bindButtons() {
        // Bind the close action
        View view = buttonBar.findViewById(R.id.image_map_flyout_train_close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the map screen to show no flyout in place of this one.
                    mapScreen.showFlyout((MapFlyout) null);
                    TrackingManager.trackEvent("mapflyout-closed");
                }
            });
        }

        // Bind the route details button
        View buttonDetails = buttonBar.findViewById(R.id.image_map_flyout_train_more);
        if (buttonDetails != null) {
            buttonDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalnolorFragment fragment;
                    JourneyDetailsScreen screen;
                    // Same navigation as the hint button in the header.
                    if (AppInfo.isTablet) {
                        fragment = null;
                    } else {
                        fragment = appContext.getScreenStack().getCurrentFragment(false);
                    }
                    screen = new JourneyDetailsScreen(appContext, fragment, journey.getJourney(), null);

                    if (AppInfo.isTablet) {
                        int position = 7;
                        if (appContext.getScreenStack().getTopFragment("livemap") instanceof JourneyDetailsScreen) {
                            position = 9;
                        }
                        appContext.getScreenStack().pushScreenInFlow(screen, fragment, "livemap", position, true);
                    } else {
                        appContext.getScreenStack().pushScreen(screen, fragment, 7);
                    }
                    TrackingManager.trackEvent("mapflyout-routedetails-pressed");
                }
            });
        }
        // The details button is hidden when the live map config asks for it.
        ViewUtils.setVisible(buttonDetails, !hideRouteDetails());

        // Bind the exclusive mode button
        view = buttonBar.findViewById(R.id.image_map_flyout_train_filter);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips exclusive mode. The content description names the action of the next
                    // tap, so it reads "off" while the mode is active.
                    boolean active = !mapScreen.getLiveMap().isExclusiveMode();
                    mapScreen.getLiveMap().setExclusiveMode(active);
                    mapScreen.announce(active ? R.string.haf_descr_map_selected_exclusive_on : R.string.haf_descr_map_selected_exclusive_off);
                    v.setSelected(active);
                    v.setContentDescription(active ? context.getResources().getString(R.string.haf_descr_map_selected_exclusive_off) :
                            context.getResources().getString(R.string.haf_descr_map_selected_exclusive_on));
                    if (active) {
                        TrackingManager.trackEvent("mapflyout-focus-liveroute-enabled");
                    } else {
                        TrackingManager.trackEvent("mapflyout-focus-liveroute-disabled");
                    }
                }
            });
        }

        view = buttonBar.findViewById(R.id.image_map_flyout_train_highlight);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHighlight(v);
                }
            });
            // When the config asks for automatic route display, the highlight is switched on at
            // once, which starts loading the route during construction.
            if (autoShowRoute()) {
                toggleHighlight(view);
            }
        }

        // Bind the follow mode button
        view = buttonBar.findViewById(R.id.button_map_flyout_livemap_train_position);
        if (view != null) {
            // The follow button appears only when following is available.
            if (pursuit.isFollowAvailable()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When already following, auto-follow follows again with zoom, and
                        // otherwise following ends; both paths then deselect the button and
                        // announce pursuit off. When not following, a plain follow without zoom
                        // starts.
                        if (pursuit.isFollowing()) {
                            if (pursuit.isAutoFollow()) {
                                pursuit.followWithZoom(journey.getJourney(), minZoom);
                                TrackingManager.trackEvent("mapflyout-followmode-enabled");
                            } else {
                                pursuit.unfollow(journey.getJourney());
                                TrackingManager.trackEvent("mapflyout-followmode-disabled");
                            }
                            mapScreen.announce(R.string.haf_descr_map_pursuit_off);
                            v.setSelected(false);
                            v.setContentDescription(context.getResources().getString(R.string.haf_descr_map_pursuit_on));
                        } else {
                            pursuit.follow(journey.getJourney());
                            mapScreen.announce(R.string.haf_descr_map_pursuit_on);
                            v.setSelected(true);
                            v.setContentDescription(context.getResources().getString(R.string.haf_descr_map_pursuit_off));
                            TrackingManager.trackEvent("mapflyout-followmode-enabled");
                        }
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }

        CustomListView attribs = buttonBar.findViewById(R.id.text_map_flyout_info_texts_list);
        if (attribs != null && journey != null) {
            ItemList<Attribute> attribItems = journey.getJourney().getAttributes();
            // The list is shown only for a non-empty attribute list; otherwise it keeps the
            // visibility it was inflated with.
            if (attribItems != null && attribItems.size() > 0) {
                attribs.setAdapter(new AttributeListAdapter(appContext.getContext(), attribItems, null));
                attribs.setVisibility(View.VISIBLE);
            }
        }

        // Bind the delay labels
        bindDelay();
    }

    @NonNull
    @Override
    public TalnolorDataTypes.FlyoutType getType() {
        return TalnolorDataTypes.FlyoutType.JOURNEY;
    }

    @NonNull
    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getContentView() {
        // Null when station infos are off, so the flyout then has no content area.
        return hasStationInfo() ? contentView : null;
    }

    @Override
    public View getFooterView() {
        return buttonBar;
    }

    @Override
    public void onVisibilityChanged(boolean byUser) {
        super.onVisibilityChanged(byUser);
        // Every visibility change turns exclusive mode off and refreshes the live map. It also
        // removes the route overlay and clears routeLoading, so a pending route response is
        // ignored.
        mapScreen.getLiveMap().setExclusiveMode(false);
        mapScreen.getLiveMap().update();

        if (routeOverlay != null) {
            mapScreen.removeOverlay(routeOverlay);
        }
        routeLoading = false;

        // Only changes not caused by the user end following.
        if (!byUser && (pursuit.isAutoFollow() || pursuit.isFollowAvailable())) {
            //If the train flyout is closed, the pursuit mode will be finished.
            pursuit.unfollow(journey != null ? journey.getJourney() : null);
        }
    }

    private void bindStopInfo() {
        // Returns early without station infos; the getContentView calls below rely on this, since
        // it returns null in that case.
        if (journey == null || !hasStationInfo()) {
            return;
        }

        SectionStop prev = journey.getJourney().getPreviousStop();
        SectionStop next = journey.getJourney().getNextStop();
        // Each stop line is shown only if that stop exists; the divider needs both stops.
        ViewUtils.setVisible(getContentView().findViewById(R.id.view_train_flyout_prev_stop_line), prev != null);
        ViewUtils.setVisible(getContentView().findViewById(R.id.view_train_flyout_next_stop_line), next != null);
        ViewUtils.setVisible(getContentView().findViewById(R.id.view_train_flyout_divider_line), prev != null && next != null);

        if (prev != null) {
            TextView stopNameView = getContentView().findViewById(R.id.textview_train_flyout_prev_stop_name);
            StopTimeView stopTimeView;
            if (stopNameView != null) {
                stopNameView.setText(prev.getLocation().getDisplayName());
            }
            // show the arrival only if there is no departure time
            boolean isArrival = (prev.getDepartureTime() < 0 && prev.getArrivalTime() >= 0);
            TextView arrivalDepartureView = getContentView().findViewById(R.id.textview_train_flyout_prev_stop_arr_dep);
            if (arrivalDepartureView != null) {
                // The label and the time below must agree: isArrival chooses both.
                arrivalDepartureView.setText(isArrival ? R.string.haf_arrival_short : R.string.haf_departure_short);
            }
            stopTimeView = getContentView().findViewById(R.id.textview_train_flyout_prev_stop_time);
            if (stopTimeView != null) {
                // Shows the departure unless only an arrival is known. Example: departure -1 and
                // arrival 600 give the arrival label and time; if both are negative, departure is
                // used.
                stopTimeView.setStop(prev, !isArrival);
            }
            // The accessibility text combining stop name and time is set only when all three views
            // exist.
            if (stopNameView != null && arrivalDepartureView != null && stopTimeView != null) {
                stopNameView.setContentDescription(
                        context.getResources().getString(R.string.haf_descr_map_flyout_previous_stop, stopNameView.getText(), stopTimeView.getText())
                );
            }
        }

        if (next != null) {
            TextView stopNameView = getContentView().findViewById(R.id.textview_train_flyout_next_stop_name);
            StopTimeView stopTimeView;
            if (stopNameView != null) {
                stopNameView.setText(next.getLocation().getDisplayName());
            }

            // Departure is used only if one exists and either no arrival exists or
            // ROUTE_FLYOUT_PREFER_DEPARTURE_TIMES is on. Example: arrival 600 and departure 602
            // show the arrival by default.
            boolean isDeparture = next.getDepartureTime() >= 0 && (next.getArrivalTime() < 0 || AppConfig.getInstance().getBoolean("ROUTE_FLYOUT_PREFER_DEPARTURE_TIMES", false));
            TextView arrivalDepartureView = getContentView().findViewById(R.id.textview_train_flyout_next_stop_arr_dep);
            if (arrivalDepartureView != null) {
                arrivalDepartureView.setText(isDeparture ? R.string.haf_departure_short : R.string.haf_arrival_short);
            }
            stopTimeView = getContentView().findViewById(R.id.textview_train_flyout_next_stop_time);
            if (stopTimeView != null) {
                stopTimeView.setStop(next, isDeparture);
            }
            if (stopNameView != null && arrivalDepartureView != null && stopTimeView != null) {
                stopNameView.setContentDescription(
                        context.getResources().getString(R.string.haf_descr_map_flyout_next_stop, stopNameView.getText(), stopTimeView.getText())
                );
            }
        }
    }

    /**
     * Writes the delay of one stop into tv and returns true only when a realtime time exists. In
     * REAL_ICON mode an icon replaces the text; otherwise the minutes between the realtime and
     * planned times are formatted and coloured by the stop's delay info.
     */
    private boolean bindStopTime(TextView tv, boolean departure, SectionStop ic) {
        int startTime;
        int endTime;

        if (ic != null) {
            startTime = departure ? ic.getDepartureTime() : ic.getArrivalTime();
            endTime = departure ? ic.getRealtimeDepartureTime() : ic.getRealtimeArrivalTime();

            // fall back to the other time if the requested one is missing
            if (startTime == -1) {
                // Example: a departure is requested, the planned departure is -1 and the arrival
                // is 480, so the planned and realtime arrival are used instead.
                startTime = departure ? ic.getArrivalTime() : ic.getDepartureTime();
                endTime = departure ? ic.getRealtimeArrivalTime() : ic.getRealtimeDepartureTime();
            }

            if (endTime != -1) {

                if (AppConfig.getInstance().getDelayDisplayMode() == DelayDisplayMode.REAL_ICON) {
                    tv.setText("");
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_rt_stboard, 0, 0, 0);
                    tv.setBackgroundResource(R.color.haf_flyout_background);
                } else {
                    StopTimeFormatter delayTimeformatter = new StopTimeFormatter(appContext.getContext());
                    int delay = StringUtils.toMinutes(ConnectionUtils.diffMinutes(endTime, startTime));
                    tv.setText(delayTimeformatter.formatDelayText(delay, ic.getRealtimeStatus()));
                    tv.setTextColor(delayTimeformatter.getDelayColor(departure ? ic.getDepartureDelayInfo() : ic.getArrivalDelayInfo(), delay, "livemap"));
                }
                return true;
            }

        }
        // Without realtime data the text is cleared, and false tells the caller to hide the label.
        tv.setText("");
        return false;
    }

    //Just journey without station infos.
    private boolean hasStationInfo() {
        // Each config level may be null; a missing level counts as false. autoShowRoute and
        // hideRouteDetails follow the same pattern.
        return mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getLiveMapConfig() != null
                && mapScreen.getMapConfig().getLiveMapConfig().getStationInfos();
    }

    private boolean autoShowRoute() {
        return mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getLiveMapConfig() != null
                && mapScreen.getMapConfig().getLiveMapConfig().getAutoShowRoute();
    }

    private boolean hideRouteDetails() {
        return mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getLiveMapConfig() != null
                && mapScreen.getMapConfig().getLiveMapConfig().getHideRouteDetailsButton();
    }

    /**
     * Flips highlighted. If no overlay exists and none is loading while switching on, it requests
     * the journey route. If an overlay exists, it is removed when switching off or added again
     * when switching on. While a request is pending, a toggle only flips the flag and the button
     * state.
     */
    private void toggleHighlight(View v) {
        highlighted = !highlighted;
        if (routeOverlay == null && !routeLoading && highlighted) {
            HciTaskFactory.getInstance(appContext.getContext()).createLocationTask(journey.getJourney().getDetails(),
                    new RequestListener() {

                        @Override
                        public void onSuccess(Journey j) {
                            // The route is drawn only if it is still wanted. Switching off or
                            // hiding the flyout before the response discards it, and routeLoading
                            // is cleared either way.
                            if (routeLoading && highlighted) {
                                routeOverlay = mapScreen.showJourneyRoute(j, true);
                            }
                            routeLoading = false;
                        }

                        @Override
                        public void onError(RequestError error) {
                            routeLoading = false;
                        }
                    }).execute();
            routeLoading = true;
        } else if (routeOverlay != null && !highlighted) {
            mapScreen.removeOverlay(routeOverlay);
        } else if (routeOverlay != null) {
            // The overlay returned by addOverlay replaces the stored one.
            routeOverlay = mapScreen.addOverlay(routeOverlay);
        }

        mapScreen.announce(highlighted ? R.string.haf_descr_map_journey_on : R.string.haf_descr_map_journey_off);
        v.setSelected(highlighted);
        v.setContentDescription(highlighted ? context.getResources().getString(R.string.haf_descr_map_journey_off) :
                context.getResources().getString(R.string.haf_descr_map_journey_on));
        if (highlighted) {
            TrackingManager.trackEvent("mapflyout-highlight-liveroute-enabled");
        } else {
            TrackingManager.trackEvent("mapflyout-highlight-liveroute-disabled");
        }
    }

    /**
     * Shows the arrival delay at the next stop. The label and its divider are hidden when
     * bindStopTime finds no realtime time.
     */
    private void bindDelay() {
        TextView delay = buttonBar.findViewById(R.id.text_map_flyout_train_delay);
        if (delay != null) {
            boolean hasDelay = bindStopTime(delay, false, journey.getJourney().getNextStop());
            delay.setVisibility(hasDelay ? View.VISIBLE : View.GONE);
            ViewUtils.setVisible(buttonBar.findViewById(R.id.tag_divider), hasDelay);
            delay.setContentDescription(context.getString(R.string.haf_descr_map_flyout_train_delay, delay.getText()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Refreshes the journey on the map screen first, then rebinds stop info and delay from it.
        mapScreen.refreshJourney(journey.getJourney());
        bindStopInfo();
        bindDelay();
    }

    @Override
    public void onExpanded() {
        super.onExpanded();
        if (expandButton != null) expandButton.setVisibility(View.GONE);
        if (collapseButton != null) collapseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollapsed() {
        super.onCollapsed();
        // Expand is restored only when the flyout can expand; otherwise both buttons keep their
        // visibility.
        if (canExpand()) {
            if (expandButton != null) expandButton.setVisibility(View.VISIBLE);
            if (collapseButton != null) collapseButton.setVisibility(View.GONE);
        }
    }

    private boolean canExpand() {
        // Expanding needs a journey and station infos, the same condition that makes
        // getContentView non-null.
        return journey != null && hasStationInfo();
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
