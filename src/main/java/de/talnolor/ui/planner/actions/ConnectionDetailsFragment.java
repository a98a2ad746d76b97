/*
 * Shows one itinerary in detail: a head (optionally a pager over the surrounding connection set),
 * the section list, upper and lower message lists, tariff content, weather and an offline hint,
 * plus quick actions for push alerts, reminders, navigation, map, export and watch pinning. The
 * constructor builds adapters, tariff data and menu actions from the initial connection, and
 * onCreateView inflates the layout once and binds those adapters and a set of listener objects
 * that receive this fragment. setConnection swaps the shown itinerary and refreshes adapters and
 * tariffs, while requestUpdate asks the requester to reload it. Fields such as connection,
 * connectionRequest, subscriptionDisabled and subscriptionText are shared state that the dialog
 * and setup methods read. applyPendingUi and resetReady pair up to start and stop live updates and
 * the broadcast receiver.
 */
package de.talnolor.ui.planner.actions;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.app.MainConfig.TariffLayoutMode;
import de.talnolor.app.MainConfig.TariffListMode;
import de.talnolor.app.MainConfig.TariffRefreshMode;
import de.talnolor.app.NetworkMode;
import de.talnolor.app.Polarity;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.config.messages.ConfigManager;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.Attribute;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.ItemList;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.PushItem;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TariffTicket;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.remote.RemoteConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.StationTableScreen;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.location.StationTableTab;
import de.talnolor.location.StationTableTabs;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.NavigationUtils;
import de.talnolor.navigation.api.NavigationManager;
import de.talnolor.navigation.event.NavigationEvent;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.notification.model.NotificationType;
import de.talnolor.notification.model.PushItemFactory;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.push.PushSubscriptionClient;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.PushServerClient;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.sot.hint.SotHint;
import de.talnolor.sot.hint.SotHintController;
import de.talnolor.tariff.TariffItemGroup;
import de.talnolor.tariff.TariffInfo;
import de.talnolor.tariff.TariffInfoBoxActionHandler;
import de.talnolor.tariff.TariffInfoBoxAdapter;
import de.talnolor.tariff.TariffListAdapter;
import de.talnolor.tariff.TariffListBuilder;
import de.talnolor.tariff.TariffListFactory;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tariff.TariffUpdateTask;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.adapter.AttributeLegendAdapter;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.ConnectionAdapter;
import de.talnolor.ui.adapter.ConnectionDetailsAdapter;
import de.talnolor.ui.adapter.FooterMessageAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.MessageTextAdapter;
import de.talnolor.ui.adapter.ConnectionPagerAdapter;
import de.talnolor.ui.details.JourneyDetailsScreen;
import de.talnolor.ui.details.ShareDialog;
import de.talnolor.ui.expand.MessageDialogHelper;
import de.talnolor.ui.notification.push.PushMessagesScreen;
import de.talnolor.ui.notification.push.PushSetupScreen;
import de.talnolor.ui.notification.push.ReminderSetupScreen;
import de.talnolor.ui.planner.ConnectionDetailsHost;
import de.talnolor.ui.text.CenteredImageSpan;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.NotificationUtils;
import de.talnolor.utils.PushUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;
import de.talnolor.wear.WearSync;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Displays all segments of a connection.
 */
public class ConnectionDetailsFragment extends TalnolorFragment implements ConnectionDetailsHost {

    /**
     * Null when the detail container in the layout is not a SwipeRefreshLayout, so every use of it
     * is null-checked.
     */
    SwipeRefreshLayout refreshLayout;
    ConnectionView connectionHead;
    ViewPager headPager;
    ViewGroup rootView;
    TextView dateText;
    CustomListView connectionList;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    TextView noteText;
    ProgressBar loadProgress;
    QuickactionView quickActions;
    Button hoodButton;
    private TariffListAdapter tariffListAdapter;
    View stickyContainer;
    SotHint sotHint;
    TextView humidityText;
    TextView fogText;
    private TextView offlineText;
    private ProgressBar tariffProgress;
    private CirclePageIndicator headPagerIndicator;
    TextView temperatureText;
    TextView windSpeedText;
    TextView cloudinessText;
    /**
     * Receives the new itinerary on each setConnection; stays null until setItemPickListener is
     * called.
     */
    private ItemPickListener detailsListener;
    private ViewGroup weatherContainer;
    private SimpleMenuAction showListAction;
    private SimpleMenuAction showMapAction;
    ViewGroup detailContainer;
    DetailsNavigationListener navigationListener;
    boolean forceReload = false;
    /**
     * True only when the external-content button is sticky and visible; showMap and hideMap read
     * it to fade the sticky container along with the details.
     */
    private boolean stickyTariffVisible = false;
    /**
     * Offers the buy-ticket button below the details.
     */
    final boolean buyTicketEnabled = AppConfig.getInstance().getBoolean("DETAILS_BUY_TICKET_ENABLED", false);

    /**
     * Section whose journey was missing when opened; while it is non-null, openJourneyDetails
     * starts no further reload, and it is cleared once a journey screen opens.
     */
    ConnectionLoadable pendingConnection = null;
    /**
     * Comma-separated section names built by updateSubscriptionState; when non-null, the share and
     * subscription actions first show a confirmation dialog, and showAlertSetup copies it into the
     * push item.
     */
    String subscriptionText = null;

    Itinerary connection;
    ConnectionSet connectionSet;
    ConnectionRequester requester;
    /**
     * True for right-to-left layouts; updateConnectionHead then mirrors the pager position.
     */
    boolean reversed;
    BaseDataAdapter<Itinerary> headerAdapter;
    BaseDataAdapter<Itinerary> footerAdapter;
    ConnectionAdapter connectionAdapter;
    ConnectionPagerAdapter pagerAdapter;
    boolean useNavigationMap;
    private boolean singleConnection;
    /**
     * Reset and possibly set by updateSubscriptionState; when true, the reminder, alert and
     * subscription actions show a "disabled" dialog instead of proceeding.
     */
    boolean subscriptionDisabled = false;
    DetailsActionStates quickActionHandler;
    /**
     * Saved time of a favorite, else the connection set's time; stays null when neither exists,
     * and the offline hint is formatted with it.
     */
    CurrentTime requestTime;
    BasicMapScreen mapScreen;
    /**
     * When true, onCreateView shows the map at once without animation, and the menu offers the
     * list action instead of the map action.
     */
    boolean embedded;
    MapOverlay routeOverlay;
    /**
     * Keeps pinToWatch from registering the wear device listener more than once per fragment.
     */
    private boolean wearChecked = false;
    /**
     * Null when there is no connection set or it carries no request; several push and navigation
     * paths below branch on this null.
     */
    final ConnectionRequest connectionRequest;
    private List<TariffItemGroup> tariffs;
    TariffInfo tariffInfo;
    private RefreshReceiver receiver;
    private ConnectionSearchListener requestListener;
    @Nullable
    private TariffUpdateTask tariffUpdateTask;
    /**
     * Overlay of the connection on the map screen most recently created by createMapScreen.
     */
    MapOverlay mapOverlay;
    volatile boolean showingMap;

    /**
     * Creates a new instance with initial connection.
     * Optionally a connection requester can be passed in order to update the selected connection.
     * Optionally a connection set can be passed in order to swipe between connections.
     */
    public ConnectionDetailsFragment(TalnolorActivityHost context, TalnolorFragment backScreen,
                                     Itinerary connection, ConnectionSet connectionSet, ConnectionRequester requester, boolean singleConnection) {
        // Everything built here depends on connection being non-null, since its journey data, key
        // and sections are read right away.
        super(context);

        this.connection = connection;
        this.connectionSet = connectionSet;

        this.requester = requester;
        setTitleText(getContext().getString(R.string.haf_title_conn_details));
        reversed = AppInfo.isRtl(context.getContext());

        this.singleConnection = singleConnection;
        // Wrapped in a new ConnectionRequest when the set has one; otherwise null.
        connectionRequest = connectionSet != null && connectionSet.getRequest() != null ? new ConnectionRequest(connectionSet.getRequest()) : null;
        connectionAdapter = new ConnectionDetailsAdapter(talnolorContext, connection);
        // Configurable mode fills the header and footer from named layouts served by
        // ConfigManager; otherwise fixed message adapters are used.
        if (AppConfig.getInstance().useConfigurableDetailsMessages()) {
            ConfigManager configManager = ConfigManager.getInstance(getContext());
            headerAdapter = new JourneySectionAdapter<>(getContext(), configManager.getLayout("ConnectionDetailsHeader"), connection);
            footerAdapter = new JourneySectionAdapter<>(getContext(), configManager.getLayout("ConnectionDetailsFooter"), connection);
        } else {
            headerAdapter = new MessageTextAdapter<>(getContext(), connection);
            footerAdapter = new FooterMessageAdapter(getContext(), connection);
        }
        // The listener exists only with a requester; onDestroy and onDestroyView remove it under
        // the same pair of null checks.
        if (requester != null) {
            requestListener = new ConnectionSearchListener(this);
        }

        // Tariff data is built eagerly so tariffs and tariffInfo are non-null before any view
        // exists; updateTariffs reads both without null checks.
        tariffInfo = new TariffListBuilder().buildTariffs(talnolorContext.getContext(), talnolorContext.getScreenStack(), connection.getJourneyData(), true, connection.getKey());
        tariffs = new TariffListBuilder().buildOptions(talnolorContext.getContext(), talnolorContext.getScreenStack(), connection.getJourneyData(), connection);
        // A favorite's stored time takes precedence over the set's time.
        if (FavoriteManager.isSaved(connection)) {
            requestTime = FavoriteManager.getSavedTime(connection);
        } else if (connectionSet != null) {
            requestTime = connectionSet.getTimes();
        }
        receiver = new RefreshReceiver(this);
        setOnBackTarget(backScreen);
        addDefaultMenuActions();

        // The refresh action needs refreshing enabled, a map-capable (non-hybrid-offline) result
        // and a requester to reload through.
        if (AppConfig.getInstance().isDetailsRefreshEnabled() && isMapAvailable() && requester != null) {
            addMenuAction(new RefreshMenuAction(10, this::requestUpdate));
        }

        if (AppConfig.getInstance().getBoolean("DETAILS_EXPORT_COMMAND", false)) {
            addMenuItem(R.string.haf_details_export, R.drawable.haf_action_share, 5, this::openExport);
        }

        // Both actions are always added; updateMenuVisibility then shows at most one of them,
        // depending on embedded.
        showMapAction = addMenuItem(R.string.haf_show_map, R.drawable.haf_action_map, 5, this::openMap);
        showListAction = addMenuItem(R.string.haf_show_list, R.drawable.haf_action_connection, 5, this::hideMap);
        updateMenuVisibility();
    }

    /**
     * Opens the journey of a section, or triggers one reload of the connection when that journey
     * is not loaded yet.
     */
    void openJourneyDetails(ConnectionLoadable section) {
        if (section == null) {
            return;
        }
        if (!section.hasJourney()) {
            // The journey is not available yet, reload the connection once
            if (connection instanceof RemoteConnection && pendingConnection == null) {
                pendingConnection = section;
                requestUpdate();
            }
            return;
        }
        // Clearing the pending section allows a later missing journey to trigger a reload again.
        pendingConnection = null;
        JourneyDetailsScreen screen = new JourneyDetailsScreen(talnolorContext, this, section.getJourney(), section.getDeparture());
        talnolorContext.getScreenStack().replaceScreen(screen, this, 7);
    }

    /**
     * Opens the station table on its INFO tab for the stop of a section, timed to that stop.
     */
    void openLocationDialog(SectionStop leg) {
        GeoLocation stopLocation = leg.getLocation();
        // If the station with MAST support, set its real location if exists
        if (AppConfig.getInstance().getBoolean("MAIN_MAST_SUPPORT", false) && stopLocation.getMainMast() != null) {
            stopLocation = stopLocation.getMainMast();
        }
        StationTableTabs tabs = new StationTableTabs(StationTableTab.INFO);
        // Can be null when the stop has neither departure nor arrival time, see getTimeForLeg.
        CurrentTime time = getTimeForLeg(leg);
        StationTableScreen screen = StationTableScreenFactory.createScreenForStation(getContext(), this, tabs, stopLocation, time);
        // The factory may return null, in which case nothing opens.
        if (screen != null) {
            talnolorContext.getScreenStack().replaceScreen(screen, this, 7);
        }
    }

    /**
     * Inflates the layout on the first call only and rebinds adapters and listeners on every call;
     * onDestroyView undoes the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quickActionHandler = new DetailsActionStates(this);
        // The inflated view is kept across calls; on reuse it is detached from its previous
        // parent, since an Android View can have only one parent and returning it while still
        // attached would fail when added again.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_connection_details, container, false);
            detailContainer = rootView.findViewById(R.id.view_connection_detail_container);
            refreshLayout = detailContainer instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) detailContainer : null;
            connectionHead = rootView.findViewById(R.id.connection_detail_head);
            // Walk info is hidden in the head because the sections below show it.
            connectionHead.setWalkInfoVisible(false);
            dateText = rootView.findViewById(R.id.text_date);
            connectionList = rootView.findViewById(R.id.list_connection);
            upperMessageList = rootView.findViewById(R.id.rt_upper_message_list);
            lowerMessageList = rootView.findViewById(R.id.rt_lower_message_list);
            noteText = rootView.findViewById(R.id.text_note);
            quickActions = rootView.findViewById(R.id.connection_detail_navigation_quickactions);
            loadProgress = rootView.findViewById(R.id.progress_load);
            tariffProgress = rootView.findViewById(R.id.progress_load_tariffs);
            hoodButton = rootView.findViewById(R.id.button_hood);
            // The hood button is optional in the layout; when present it is either wired or hidden
            // by configuration.
            if (hoodButton != null) {
                if (AppConfig.getInstance().isHoodButtonEnabled()) {
                    hoodButton.setOnClickListener(new TicketCheckClickListener(this));
                } else {
                    hoodButton.setVisibility(View.GONE);
                }
            }

            CustomListView legendList = rootView.findViewById(R.id.connection_detail_legend_list);
            if (legendList != null) {
                ItemList<Attribute> legendItems = connectionAdapter.getLegendAttributes();
                // The legend is hidden when no section carries a legend attribute.
                if (legendItems.size() == 0) {
                    legendList.setVisibility(View.GONE);
                } else {
                    legendList.setAdapter(new AttributeLegendAdapter(getContext(), legendItems, null));
                }
            }

            View sotContainer = rootView.findViewById(R.id.sot_hint_layout);
            sotHint = new SotHintController(talnolorContext, sotContainer);
            sotHint.setConnectionSet(connectionSet);

            offlineText = rootView.findViewById(R.id.text_offline);
            weatherContainer = rootView.findViewById(R.id.weather_container);
            temperatureText = rootView.findViewById(R.id.text_temperature);
            humidityText = rootView.findViewById(R.id.text_humidity);
            windSpeedText = rootView.findViewById(R.id.text_windSpeed);
            cloudinessText = rootView.findViewById(R.id.text_cloudiness);
            fogText = rootView.findViewById(R.id.text_fog);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Runs on each view creation, so a returning view may start a new background tariff fetch.
        refreshTariffs();

        // Pager views are looked up outside the first-inflation branch, so they are set on every
        // call.
        headPager = rootView.findViewById(R.id.connection_detail_head_pager);
        headPagerIndicator = rootView.findViewById(R.id.connection_detail_head_pager_indicator);

        // Must run after the pager lookups above, because it configures headPager and its
        // indicator.
        this.updateConnectionHead();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            ViewUtils.styleRefreshLayout(refreshLayout);
        }

        quickActionHandler = new DetailsActionStates(this);
        // Set adapter
        connectionAdapter.setSectionClickListener(new ConnectionClickListener(this));
        connectionList.setAdapter(connectionAdapter);
        connectionList.setOnItemClickListener(new ItemActionHandler(this));

        if (upperMessageList != null) {
            upperMessageList.setAdapter(headerAdapter);
            upperMessageList.setOnItemClickListener(new MessageDialogHelper(getContext()));
        }

        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(footerAdapter);
            lowerMessageList.setOnItemClickListener(new MessageDialogHelper(getContext()));
        }

        if (quickActions != null) {
            quickActions.setActionStates(quickActionHandler);
            quickActions.setPushListener(new PushClickListener(this));
            quickActions.setExportListener(new ShareClickListener(this));
            quickActions.setCalendarListener(new CalendarClickListener(this));
            quickActions.setMapListener(new MapClickListener(this));
            quickActions.setSaveListener(new SaveClickListener(this));
            quickActions.setTicketListener(new TariffButtonClickListener(this, "tariffcontent-bar-pressed", "tariff-overview"));
            quickActions.setExtContentTariffsListener(new TariffClickListener(this));
            quickActions.setWearListener(new WearClickListener(this));
            // Shows at most one subscription message: the ViewStub removes itself from the tree
            // when inflated, so a later findViewById for it returns null.
            updateSubscriptionState(connection, rootView, quickActions);
        }

        // An embedded fragment opens with the map already shown and no animation.
        if (embedded) {
            showMap(false);
        }

        // Registered on each view creation and removed again in onDestroyView.
        if (requester != null) {
            requester.addListener(requestListener);
        }

        return rootView;
    }

    /**
     * Decides whether push alerts are possible for this connection, sets subscriptionDisabled, and
     * shows a message listing the sections that the alert covers or excludes.
     */
    void updateSubscriptionState(Itinerary connection, View rootView, QuickactionView quickActions) {
        if (!AppConfig.getInstance().isPushFeatureEnabled(Integer.MAX_VALUE)) {
            return;
        }

        // NEGATIVE polarity flips the message: it lists sections that cannot be subscribed instead
        // of those that can.
        boolean reverseNotExecuted = AppConfig.getInstance().getSubscriptionPolarity().equals(Polarity.NEGATIVE);
        // Journey sections which can't be subscribed
        List<ConnectionLoadable> loadableList = new LinkedList<>();
        // Indices of all journey sections, only filled if the rule is not reversed
        List<Integer> notSubscribedLegs = new LinkedList<>();
        int loadableCount = 0;

        // Example: sections walk, bus (subscribable), train (not subscribable) give loadableCount
        // 2, loadableList [train] and, with positive polarity, notSubscribedLegs [1, 2].
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSection(i) instanceof ConnectionLoadable) {
                loadableCount++;
                if (!reverseNotExecuted) {
                    notSubscribedLegs.add(i);
                }
                if (!connection.getSection(i).isSubscribable()) {
                    loadableList.add((ConnectionLoadable) connection.getSection(i));
                }
            }
        }
        // Reset before the checks so a repeated call clears an earlier disabled state; the early
        // return below leaves it false.
        subscriptionDisabled = false;

        // With journey-section push disallowed, any loadable section plus a request ends here
        // without a message.
        if (!AppConfig.getInstance().isPushForJourneySectionsAllowed() && loadableCount > 0 && connectionRequest != null) {
            return;
        }

        // && binds tighter than ||. The message branch runs when neither push feature 1 nor 2 is
        // enabled, or when a request exists and isPushHidden() holds or at least one loadable section is
        // subscribable. For example, 3 loadable sections with 1 unsubscribable gives 3 != 1. Any
        // other case, including a null request, marks subscriptions disabled.
        if (!AppConfig.getInstance().isPushFeatureEnabled(1) && !AppConfig.getInstance().isPushFeatureEnabled(2)
                || (isPushHidden() || loadableCount != loadableList.size()) && connectionRequest != null) {
            // An empty loadableList shows no message and leaves subscriptionText as it was.
            if (!loadableList.isEmpty()) {
                if (reverseNotExecuted) {
                    // We reverse the rule, the text tells when the push is not set
                    String names = "";
                    for (int i = 0; i < loadableList.size(); i++) {
                        ConnectionLoadable leg = loadableList.get(i);
                        String direction = leg.getDirection();
                        if (!TextUtils.isEmpty(direction)) {
                            direction = " " + getContext().getString(R.string.haf_title_stationlist_direction) + " " + direction;
                        } else {
                            direction = "";
                        }
                        names += leg.getName() + direction + ", ";
                    }

                    // Drops the trailing ", "; for example "Bus 1, Tram 2, " becomes "Bus 1, Tram
                    // 2".
                    if (names.length() >= 2) {
                        names = (String) names.subSequence(0, names.length() - 2);
                    }

                    showSubscriptionMessage(rootView, getContext().getString(R.string.haf_connection_subscription_sub_negative, names), R.drawable.haf_subscription);
                    // Remember legs for messages dialog
                    subscriptionText = names;
                } else {
                    // Positive rule: names the loadable sections from the index list that are
                    // subscribable.
                    String names = "";
                    for (int i = 0; i < notSubscribedLegs.size(); i++) {
                        ItinerarySection leg = connection.getSection(notSubscribedLegs.get(i));
                        // Only loadable sections which are supported
                        if (leg instanceof ConnectionLoadable && leg.isSubscribable()) {
                            names += leg.getName() + ", ";
                        }
                    }

                    // Same trailing separator trim as above, leaving an empty string when nothing
                    // matched.
                    String legNames = names.length() >= 2 ? (String) names.subSequence(0, names.length() - 2) : names;
                    showSubscriptionMessage(rootView, rootView.getContext().getString(R.string.haf_connection_subscription_sub, legNames), R.drawable.haf_subscription);
                    // Remember legs for messages dialog
                    subscriptionText = legNames;
                }
            }
        } else {
            // Disabled state also greys out the push button so the quick action cannot start a
            // subscription.
            subscriptionDisabled = true;
            String subscriptionMessage = rootView.getContext().getString(R.string.haf_connection_subscription_disabled);
            showSubscriptionMessage(rootView, subscriptionMessage, R.drawable.haf_subscription_disabled);
            quickActions.setPushButtonUnavailable(true);
        }
    }

    /**
     * True only when the configuration hides push for individual-transport connections and this
     * one is walk, bike or car only.
     */
    final boolean isPushHidden() {
        return AppConfig.getInstance().getBoolean("PUSH_HIDE_FOR_IV_CONNECTIONS", false) && isIndividualTransportOnly();
    }

    /**
     * Return true if the connection is walk-only, bike-only or car-only
     */
    private boolean isIndividualTransportOnly() {
        return connection.getGis() == ConnectionGisType.WALKONLY
                || connection.getGis() == ConnectionGisType.BIKEONLY
                || connection.getGis() == ConnectionGisType.CARONLY;
    }

    /**
     * Shows an icon and text in the stub's inflated layout; a stub already inflated or absent is
     * skipped.
     */
    private void showSubscriptionMessage(View rootContainer, String text, int icon) {
        ViewStub messageStub = rootContainer.findViewById(R.id.stub_subscription_state_message);
        if (messageStub == null) {
            return;
        }
        View layout = messageStub.inflate();
        ImageView image = layout.findViewById(R.id.attribute_icon);
        image.setImageResource(icon);
        TextView views = layout.findViewById(R.id.attribute_text);
        views.setText(text);
    }

    /**
     * Sets up either the swipeable head pager, when a set exists, paging is enabled and not in
     * single mode, or a static head for the current connection.
     */
    final void updateConnectionHead() {
        if (headPagerIndicator == null || !AppConfig.getInstance().isConnectionPagerEnabled()) {
            ViewUtils.setVisible(headPagerIndicator, false);
        } else {
            headPagerIndicator.setVisibility(connectionSet != null ? View.VISIBLE : View.INVISIBLE);
        }

        if (connectionSet != null && AppConfig.getInstance().isConnectionPagerEnabled() && !singleConnection) {
            // The pager adapter is created once and then only fed the current set.
            if (pagerAdapter == null) {
                pagerAdapter = new ConnectionPagerAdapter(talnolorContext);
                if (headPager != null) {
                    headPager.setAdapter(pagerAdapter);
                }
            }
            pagerAdapter.setConnectionSet(connectionSet);
            pagerAdapter.notifyDataSetChanged();

            // Finds the connection by identity; the last match wins and 0 is used if it is not in
            // the set.
            int index = 0;

            for (int i = 0; i < connectionSet.size(); i++) {
                if (connection == connectionSet.get(i)) {
                    index = i;
                }
            }

            // An extra earlier-entry page at the start shifts the position by one; for example
            // index 2 becomes 3, and with a set of 6 the mirrored index is 6 - 1 - 3 = 2.
            if (connectionSet.hasEarlierEntry() && AppConfig.getInstance().isPagerEarlierEntryEnabled()) {
                index++;
            }
            int reverseIndex = connectionSet.size() - 1 - index;

            if (headPager != null) {
                //Set current item in the viewPager to the selected connection and update headPagerIndicator
                headPager.setCurrentItem(reversed ? reverseIndex : index);
                // A new page listener is added on each call; onDestroyView clears all of them at
                // once.
                headPager.addOnPageChangeListener(new ConnectionPageChangeListener(this));
                headPager.setVisibility(View.VISIBLE);
            }
            if (headPagerIndicator != null) {
                headPagerIndicator.setVisibility(View.VISIBLE);
                headPagerIndicator.setViewPager(headPager);
            }
            if (connectionHead != null) {
                // Hide until updated
                connectionHead.setVisibility(View.INVISIBLE);

                // The head is filled while invisible; the global layout listener registered next
                // is tied to that first layout pass.
                connectionHead.setConnection(connectionRequest, connection, -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
                connectionHead.getViewTreeObserver().addOnGlobalLayoutListener(new HeadLayoutListener(this));
            }
        } else {
            if (headPager != null) {
                headPager.setVisibility(View.GONE);
            }
            if (connectionHead != null) {
                connectionHead.setConnection(connectionRequest, connection, -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
                connectionHead.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for the navigation manager through a callback; the map action is re-enabled here
     * because the navigation-map path of openMap disables it.
     */
    @Override
    public void onStart() {
        super.onStart();
        NavigationManagerProvider.requestManager(this, new NavigationCallback(this));
        showMapAction.setEnabled(true);
    }

    @Override
    public void onStop() {
        // The navigation listener is dropped on stop and a new one arrives after the next onStart
        // request.
        super.onStop();
        if (navigationListener != null) {
            navigationListener.unregister();
        }
        navigationListener = null;
    }

    /**
     * Paired with resetReady: broadcast receiver and adapter updates start here and stop there;
     * the receiver listens for notification UI updates.
     */
    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "tripplanner-details");
        ReviewManager.getInstance(getContext()).addEvent(3);
        postRefresh();
        connectionAdapter.startUpdates();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen screen) {
        // Without a connection nothing is drawn and false is returned.
        if (connection == null) {
            return false;
        }

        showMapForConnection(connection, screen);
        return true;
    }

    /**
     * Only tablets draw the route on an attached map; the drawing is posted to the main thread.
     */
    private void showMapForConnection(Itinerary connection, BasicMapScreen screen) {
        if (!AppInfo.isTablet) {
            return;
        }
        postToMainThread(new MapRouteUpdater(this, screen, connection));
    }

    /**
     * Removes the route overlay and clears the focus point before the base class detaches the map.
     */
    @Override
    public void onMapScreenDetached(BasicMapScreen screen) {
        if (routeOverlay != null) {
            screen.removeOverlay(routeOverlay);
        }
        screen.setFocusPoint((GeoPoint) null);
        super.onMapScreenDetached(screen);
    }

    /**
     * Undoes applyPendingUi and marks the map as no longer showing.
     */
    @Override
    public void resetReady() {
        connectionAdapter.stopUpdates();
        super.resetReady();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        showingMap = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requester != null && requestListener != null) {
            requester.removeListener(requestListener);
        }
    }

    /**
     * Clears every listener set in onCreateView so the retained views hold no references to
     * handler objects; headPager is dereferenced without a null check here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (quickActions != null) {
            quickActions.setPushListener(null);
            quickActions.setExportListener(null);
            quickActions.setCalendarListener(null);
            quickActions.setMapListener(null);
            quickActions.setNavigateListener(null);
            quickActions.setSaveListener(null);
            quickActions.setTicketListener(null);
            quickActions.setWearListener(null);
            quickActions.setExtContentTariffsListener(null);
        }

        if (connectionAdapter != null) {
            connectionAdapter.setSectionClickListener(null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (connectionList != null) {
            connectionList.setOnItemClickListener(null);
        }
        if (lowerMessageList != null) {
            lowerMessageList.setOnItemClickListener(null);
        }
        if (upperMessageList != null) {
            upperMessageList.setOnItemClickListener(null);
        }
        if (hoodButton != null) {
            hoodButton.setOnClickListener(null);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        headPager.clearOnPageChangeListeners();
        if (headPagerIndicator != null) {
            headPagerIndicator.setViewPager(null);
        }

        if (requester != null && requestListener != null) {
            requester.removeListener(requestListener);
        }
    }

    @Override
    public boolean isSlidingAllowed() {
        if (embedded && mapScreen != null) {
            return mapScreen.isSlidingAllowed();
        }
        return super.isSlidingAllowed();
    }

    /**
     * Refresh work is posted to the main thread so callers on background threads can use it.
     */
    final void postRefresh() {
        postToMainThread(new ResultRefresher(this));
    }

    /**
     * Combines the connection's date with the departure time of its first section.
     */
    @NonNull
    CurrentTime getFirstDepartureTime() {
        SectionStop leg = connection.getFirstSection();
        return new CurrentTime(connection.getDate().getDay(), leg.getDepartureTime());
    }

    /**
     * Checks whether a connection expired already or not
     * @param connection The connection to check
     * @return {@code true} if the connection expired already, {@code false} otherwise
     */
    boolean isConnectionExpired(Itinerary connection) {
        CurrentTime connectionTime = new CurrentTime(connection.getDate().getDay(), connection.getDeparture().getDepartureTime());
        CurrentTime currentTime = new CurrentTime();
        return (connectionTime.getTotalMinutes() + MainConfig.getInstance().getInt("CONNECTION_EXPIRATION_TIME", 120) < currentTime.getTotalMinutes());
    }

    /**
     * A stored push subscription or a local reminder each count as an alarm.
     */
    final boolean isReminderSet() {
        boolean hasAlarm = SubscriptionStore.findIdByChecksum(getContext(), connection) != null;
        hasAlarm |= ReminderManager.getInstance(getContext()).hasReminder(connection);
        return hasAlarm;
    }

    /**
     * Navigation opens directly only if the navigation map is enabled, the connection is in the
     * history and the manager is already active.
     */
    boolean canStartNavigation(NavigationManager navigation) {
        if (!AppConfig.getInstance().isNavigationMapEnabled())
            return false;

        if (ConnectionHistory.getInstance().getEntry(connection) != null
                && navigation.isActive()) {
            return true;
        }

        return false;
    }

    /**
     * With showProgress, all tariff views are hidden and the spinner shown; otherwise the views
     * are chosen from the current tariff data.
     */
    private void updateTariffs(boolean showProgress) {
        if (showProgress) {
            updateExternalContent(null, false);
            updateTariffInfoBox(false);
            updateTariffList(false);
            ViewUtils.setVisible(tariffProgress, true);
        } else {
            // Example: two tariff groups plus an action-type external ticket show only the
            // external button; no groups and no external ticket show only the tariff list.
            TariffTicket externalTicket = tariffInfo.getExternalContent();
            boolean tariffInfos = tariffs.size() > 0;
            boolean isExternalTicket = externalTicket != null && TariffResolver.isActionType(externalTicket.getAction());
            boolean showTariffInfos = !isExternalTicket && tariffInfos;
            boolean showList = !tariffInfos;
            updateExternalContent(externalTicket, isExternalTicket);
            updateTariffInfoBox(showTariffInfos);
            updateTariffList(showList);
            ViewUtils.setVisible(tariffProgress, false);
        }
    }

    /**
     * Picks the sticky or inline external-content button by configuration; both that button and
     * the sticky container must exist in the layout or nothing changes.
     */
    private void updateExternalContent(TariffTicket ticket, boolean visible) {
        boolean isSticky = AppConfig.getInstance().isExternalContentSticky();
        int buttonId = isSticky ? R.id.button_external_content_sticky : R.id.button_external_content;
        Button externalContentButton = rootView.findViewById(buttonId);
        stickyContainer = rootView.findViewById(R.id.button_external_content_sticky_container);
        if (externalContentButton == null || stickyContainer == null) {
            return;
        }
        // Updated before the visibility branch so the map fade logic sees the hidden state too.
        stickyTariffVisible = isSticky && visible;
        if (!visible) {
            ViewUtils.setVisible(isSticky ? stickyContainer : externalContentButton, false);
            return;
        }
        Context ctx = getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The leading space carries a centered booking icon, and the no-break space keeps it on
        // the same line as the label.
        TextFormatter.appendWithSpan(ssb, " ", new CenteredImageSpan(ctx, R.drawable.haf_ic_booking), 33);
        ssb.append("\u00A0");
        ssb.append(ticket.getLabel());
        externalContentButton.setText(ssb);
        ViewUtils.setVisible(isSticky ? stickyContainer : externalContentButton, true);
        // The ticket is bound to the connection and request current at click time, not at setup
        // time.
        externalContentButton.setOnClickListener(v -> openExternalContent(ticket, v));
    }

    /**
     * Binds the ticket to this connection and request, then lets the resolver run its action with
     * the tracking key "tariffcontent-pressed".
     */
    private void openExternalContent(TariffTicket ticket, View v) {
        ticket.bind(connection, connectionRequest);
        TariffResolver.performTariffAction(requireContext(), ticket, getViewNavigator(), talnolorContext, "tariffcontent-pressed");
    }

    /**
     * Builds a fresh adapter over the current tariff groups each time the box becomes visible.
     */
    private void updateTariffInfoBox(boolean visible) {
        RecyclerView tariffInfoBoxRecyclerView = rootView.findViewById(R.id.list_tariff_infobox_groups);
        if (tariffInfoBoxRecyclerView == null) {
            return;
        }

        if (visible) {
            tariffInfoBoxRecyclerView.setVisibility(View.VISIBLE);
            TariffInfoBoxAdapter adapter = new TariffInfoBoxAdapter(new TariffInfoBoxActionHandler(talnolorContext, getViewNavigator(), connection, connectionRequest));
            adapter.setGroups(tariffs);
            tariffInfoBoxRecyclerView.setAdapter(adapter);
        } else {
            tariffInfoBoxRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The tariff list and its button are toggled independently; each needs visible, its own flag
     * in tariffInfo, and a list mode other than OFF.
     */
    private void updateTariffList(boolean visible) {
        CustomListView tariffList = rootView.findViewById(R.id.list_overview_tariff);
        TariffListMode tariffInfoMode = MainConfig.getInstance().getTariffListMode();
        if (tariffList != null) {
            if (visible && tariffInfo.hasTariffList() && tariffInfoMode != TariffListMode.OFF) {
                tariffList.setVisibility(View.VISIBLE);

                if (MainConfig.getInstance().getTariffLayoutMode() == TariffLayoutMode.SIMPLE) {
                    tariffList.setBackgroundColor(getContext().getResources().getColor(R.color.haf_transparent));
                }
                // This cast requires talnolorContext to be a TalnolorApp.
                tariffListAdapter = TariffListFactory.create(((TalnolorApp) talnolorContext), tariffInfo.getTariffs(),
                        null, null, tariffInfoMode);
                tariffList.setExpanded(true);
                tariffList.setAdapter(tariffListAdapter);
            } else {
                tariffList.setVisibility(View.GONE);
            }
        }

        Button tariffInfoButton = rootView.findViewById(R.id.button_show_tariff_list);
        if (tariffInfoButton != null) {
            if (visible && tariffInfo.hasTariffListButton() && tariffInfoMode != TariffListMode.OFF) {
                tariffInfoButton.setOnClickListener(new TariffButtonClickListener(this, "tariff-overview-pressed", null));
                tariffInfoButton.setVisibility(View.VISIBLE);
            } else {
                tariffInfoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides all weather views first, then starts a thread that fetches weather for the location
     * and time; setLabeledText reveals each value as it arrives.
     */
    void loadWeather(GeoLocation location, Date departureTime) {
        if (!AppConfig.getInstance().isWeatherEnabled()) {
            if (weatherContainer != null) {
                weatherContainer.setVisibility(View.GONE);
            }
            return;
        }
        // Reset
        if (weatherContainer != null) {
            weatherContainer.setVisibility(View.GONE);
        }
        if (temperatureText != null) {
            temperatureText.setVisibility(View.GONE);
        }
        if (humidityText != null) {
            humidityText.setVisibility(View.GONE);
        }
        if (windSpeedText != null) {
            windSpeedText.setVisibility(View.GONE);
        }
        if (cloudinessText != null) {
            cloudinessText.setVisibility(View.GONE);
        }
        if (fogText != null) {
            fogText.setVisibility(View.GONE);
        }

        // Coordinates are stored as integers times one million; for example 52520000 becomes 52.52
        // degrees.
        GeoPoint point = new GeoPoint(location);
        WeatherFetchThread weather = new WeatherFetchThread(this,
                (point.getLatitudeE6() * 1.0) / 1E6,
                (point.getLongitudeE6() * 1.0) / 1E6,
                departureTime);
        weather.start();
    }

    /**
     * Shows "label: value" plus unit, for example "label: 12" followed by the unit text; a null
     * view or value leaves it hidden.
     */
    @SuppressLint("SetTextI18n")
    void setLabeledText(TextView tv, int id, String value, String unit) {
        if (tv == null || value == null) {
            return;
        }
        String label = getContext().getResources().getString(id);

        // Any single value reveals the container that loadWeather hid.
        weatherContainer.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(label + ": " + value + unit);
    }

    /**
     * Truncates to the hour and adds one: 14:37:12 becomes 15:00:00, 14:00:00 also becomes
     * 15:00:00, and 23:30 rolls to 00:00 the next day.
     */
    static Date roundToNextHour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.HOUR_OF_DAY, 1);
        return c.getTime();
    }

    /**
     * Shows the offline hint for a hybrid offline result or a saved favorite with a known request
     * time.
     */
    final void updateOfflineMessage() {
        if (offlineText == null) {
            return;
        }
        boolean hybrid = isHybridOnline();
        boolean favorite = FavoriteManager.isSaved(connection) && requestTime != null;

        boolean show = hybrid || favorite;
        offlineText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            offlineText.setText(TextFormatter.formatOfflineHint(getContext(), requestTime));
        }
    }

    /**
     * True only in HYBRID network mode when the set came from the offline result.
     */
    private boolean isHybridOnline() {
        return AppConfig.getInstance().getNetworkMode() == NetworkMode.HYBRID && connectionSet != null && connectionSet.isOfflineResult();
    }

    /**
     * Used to gate the refresh action; an offline hybrid result cannot be refreshed.
     */
    final boolean isMapAvailable() {
        return AppConfig.getInstance().isConnectionRefreshEnabled() && !isHybridOnline();
    }

    @Override
    public final Itinerary getConnection() {
        return connection;
    }

    /**
     * Swaps the shown itinerary, rebuilds tariffs and all three adapters, invalidates the menu and
     * notifies the pick listener.
     */
    public final void setConnection(Itinerary value) {
        connection = value;
        refreshTariffs();

        connectionAdapter.setConnection(value);
        connectionAdapter.refresh();
        headerAdapter.setData(value);
        headerAdapter.refresh();
        footerAdapter.setData(value);
        footerAdapter.refresh();

        postRefresh();
        talnolorContext.getMenuController().invalidate();

        if (detailsListener != null) {
            detailsListener.onItemPicked(connection);
        }
    }

    /**
     * When the connection has no tariffs and the mode asks for loading them on the details screen,
     * shows progress and starts a fresh background task, cancelling any earlier one; otherwise
     * builds tariff data at once.
     */
    private void refreshTariffs() {
        if (!connection.hasTariffs() && AppConfig.getInstance().getTariffRefreshMode() == TariffRefreshMode.CON_DETAILS) {
            updateTariffs(true);
            if (tariffUpdateTask != null) {
                tariffUpdateTask.cancel(true);
            }
            tariffUpdateTask = new TariffUpdateTask(this, requireContext(), this::onTariffsUpdated);
            tariffUpdateTask.execute(connection);
        } else {
            loadTariffData();
        }
    }

    /**
     * The success flag is not used; tariff data is rebuilt either way from whatever the connection
     * now holds.
     */
    private void onTariffsUpdated(boolean success) {
        loadTariffData();
    }

    /**
     * Skipped when the fragment has no context; the fields are then left as they were.
     */
    private void loadTariffData() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        tariffUpdateTask = null;
        tariffs = new TariffListBuilder().buildOptions(ctx, getViewNavigator(), connection.getJourneyData(), connection);
        tariffInfo = new TariffListBuilder().buildTariffs(ctx, getViewNavigator(), connection.getJourneyData(), true, connection.getKey());
        updateTariffs(false);
    }

    /**
     * Requests an update of this connection.
     */
    public void requestUpdate() {
        if (tariffUpdateTask != null) {
            tariffUpdateTask.cancel(true);
        }
        tariffUpdateTask = null;
        if (requester == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        setRefreshing(true);
        requester.reload(connection);
    }

    /**
     * Posted to the main thread, since callers include background result listeners.
     */
    void setRefreshing(final boolean refresh) {
        postToMainThread(new RefreshRunnable(this, refresh));
    }

    /**
     * The toast appears only while the fragment is visible; the spinner stops either way.
     */
    void showErrorMessage(String error) {
        setRefreshing(false);
        // Show error as toast
        if (isVisible()) {
            ViewUtils.showToast(getContext(), error, false);
        }
    }

    /**
     * Reuses the existing map screen when no section is given; with a section, a new
     * BasicMapScreen is framed on that section's route.
     */
    private BasicMapScreen createMapScreen(@Nullable ItinerarySection legToShow) {
        boolean createNew = mapScreen == null || legToShow != null;
        // A new NavigationMapScreen is used only with swiping enabled and no section; every other
        // new map is a BasicMapScreen.
        BasicMapScreen result = !createNew ? mapScreen : AppConfig.getInstance().getBoolean("DETAILS_MAP_SWIPE_ENABLED", false) && legToShow == null
                ? new NavigationMapScreen(talnolorContext, this, connection) : new BasicMapScreen("connection", talnolorContext, this);

        // The connection overlay is added only to a newly created screen, so a reused one keeps
        // its overlay and zoom.
        if (createNew) {
            mapOverlay = result.addConnection(connection);
            if (legToShow == null) {
                result.zoomTo(mapOverlay);
            } else {
                MapOptions options = new MapOptions().setAnimated(false).setBounds(getRouteLocations(legToShow));
                result.applyOptions(options);
            }
        }

        result.setTitleText(getTitleText());
        return result;
    }

    /**
     * Replaces the detail fragment area with the map and hides the details, animated or at once.
     */
    final void showMap(boolean animate) {
        mapScreen = createMapScreen(null);
        addChildFragment(mapScreen);
        FragmentTransaction fmTs = getChildFragmentManager().beginTransaction();
        if (animate) {
            fmTs.setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out);
        }
        fmTs.replace(R.id.fragment_connection_detail, mapScreen).commit();

        if (detailContainer != null) {
            if (animate) {
                Animation storeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.haf_fade_out);
                storeAnim.setAnimationListener(new HideAnimationListener(this, detailContainer));
                detailContainer.startAnimation(storeAnim);
            } else {
                detailContainer.setVisibility(View.GONE);
            }

            if (stickyTariffVisible && stickyContainer != null) {
                if (animate) {
                    Animation stickyAnim = AnimationUtils.loadAnimation(getContext(), R.anim.haf_fade_out);
                    stickyAnim.setAnimationListener(new FadeAnimationListener(this, false));
                    stickyContainer.startAnimation(stickyAnim);
                } else {
                    ViewUtils.setVisible(stickyContainer, false);
                }
            }
        }

        // While the map is shown, sliding follows the map screen's rule.
        talnolorContext.getSlidingController().setSlidingEnabled(mapScreen.isSlidingAllowed());

        showingMap = animate;

        TrackingManager.trackScreen(getActivity(), "map", new TrackingProperty("type", "tripdetails"));
    }

    /**
     * Removes the map child fragment and fades the details back in.
     */
    private void hideMap() {
        if(showingMap) {
            return;
        }

        if(mapScreen != null) {
            removeChildFragment(mapScreen);
        }
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out)
                .remove(mapScreen)
                .commit();

        if (detailContainer != null) {
            detailContainer.setVisibility(View.VISIBLE);
            Animation retrieveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.haf_fade_in);
            retrieveAnim.setAnimationListener(new ShowAnimationListener(this));
            detailContainer.startAnimation(retrieveAnim);

            if (stickyTariffVisible && stickyContainer != null) {
                Animation stickyAnim = AnimationUtils.loadAnimation(getContext(), R.anim.haf_fade_in);
                stickyAnim.setAnimationListener(new FadeAnimationListener(this, true));
                stickyContainer.startAnimation(stickyAnim);
            }
        }
        // Sliding returns to this fragment's own rule, which defers to the map only when embedded.
        talnolorContext.getSlidingController().setSlidingEnabled(isSlidingAllowed());

        showingMap = true;
    }

    /**
     * Opens a map for one section, or the whole connection when legToShow is null, as a separate
     * screen.
     */
    void showMapScreen(@Nullable ItinerarySection legToShow) {
        talnolorContext.getScreenStack().replaceScreen(createMapScreen(legToShow), this, 7);
    }

    /**
     * Collects bounds in travel order: departure point, polyline points if any, arrival point.
     */
    private GeoPoint[] getRouteLocations(@NonNull ItinerarySection legToShow) {
        List<GeoPoint> points = new ArrayList<>();

        points.add(legToShow.getDeparture().getLocation().getGeoPoint());
        if (legToShow.hasPolyline()) {
            points.addAll(legToShow.getPolyline().getPoints());
        }
        points.add(legToShow.getArrival().getLocation().getGeoPoint());

        GeoPoint[] result = points.toArray(new GeoPoint[points.size()]);
        return result;
    }

    /**
     * Prefers the departure time, then the arrival time, with -1 meaning absent.
     */
    private CurrentTime getTimeForLeg(SectionStop legToShow) {
        CurrentTime legTime;

        if (legToShow.getDepartureTime() > -1) {
            legTime = new CurrentTime(connection.getDate().getDay(), legToShow.getDepartureTime());
        } else if (legToShow.getArrivalTime() > -1) {
            legTime = new CurrentTime(connection.getDate().getDay(), legToShow.getArrivalTime());
        } else {
            // With neither time, the config flag decides between null, leaving the station screen
            // in "now" mode, and an explicit current time.
            if (AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
                legTime = null;
            } else {
                legTime = new CurrentTime();
            }
        }

        return legTime;
    }

    final void openExport() {
        ShareDialog shareDialog = new ShareDialog(getContext(), connection);
        shareDialog.show();
    }

    public void setItemPickListener(ItemPickListener listener) {
        detailsListener = listener;
    }

    /**
     * Opens the navigation map as its own screen or the inline map, depending on useNavigationMap.
     */
    private void openMap() {
        if(showingMap) {
            return;
        }
        TrackingManager.trackEvent("map-pressed");
        if(useNavigationMap) {
            // Disabled to block double taps; onStart enables it again.
            showMapAction.setEnabled(false);
            talnolorContext.getScreenStack().replaceScreen(new NavigationMapScreen(talnolorContext, this), this, 7);
        } else {
            showMap(true);
        }
    }

    /**
     * Non-embedded shows the map action when configured and not on a tablet; embedded shows only
     * the list action, again not on tablets.
     */
    final void updateMenuVisibility() {
        if(!embedded) {
            showMapAction.setVisible(AppConfig.getInstance().getBoolean("DETAILS_MAP_COMMAND", false) && !AppInfo.isTablet);
            showListAction.setVisible(false);
        } else {
            showListAction.setVisible(!AppInfo.isTablet);
            showMapAction.setVisible(false);
        }
    }

    /**
     * Finds the loadable section of this connection that starts at the same station with the same
     * arrival time at its departure stop; returns the first match or null.
     */
    ConnectionLoadable findMatchingConnection(ConnectionLoadable section) {
        SectionStop departure = section.getDeparture();
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSection(i) instanceof ConnectionLoadable) {
                ConnectionLoadable loadable = (ConnectionLoadable) connection.getSection(i);
                if (loadable.getDeparture().getLocation().getStationId() == departure.getLocation().getStationId()
                        && loadable.getDeparture().getArrivalTime() == departure.getArrivalTime()) {
                    return loadable;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing if this connection is already being navigated; otherwise opens the map, asks to
     * stop a running navigation, confirms via push registration, or starts directly, in that
     * order.
     */
    void navigateTo(NavigationManager navManager, boolean useMap) {
        if(NavigationUtils.isNavigatingTo(connection)) {
            return;
        }

        if(canStartNavigation(navManager)) {
            talnolorContext.getScreenStack().replaceScreen(new NavigationMapScreen(talnolorContext, this), this, 7);
        } else {
            if(navManager.isActive()) {
                NavigationUtils.showStopNavigationDialog(getContext(), true,
                        new StopNavigationCallback(this, navManager, useMap));
            } else if(navManager.needsConfirmation(connection, connectionRequest)) {
                PushServerClient.ensureRegistered(getContext(), new NavigationPushCallback(this, navManager, useMap));
            } else {
                startNavigation(navManager, useMap);
            }
        }
    }

    /**
     * Starts the navigation once it reports ready, with the manager the screen was given; nothing
     * happens before the navigation service is bound.
     */
    final void startNavigation(NavigationEvent event, boolean useMap) {
        if (navigationListener != null && navigationListener.navigation != null) {
            startNavigation(navigationListener.navigation, useMap);
        }
    }

    /** Whether the event leaves a navigation of this connection running. */
    boolean isNavigationActive(NavigationEvent event) {
        return event != NavigationEvent.NAVIGATION_STOPPED && event != NavigationEvent.DESTINATION_REACHED
                && NavigationUtils.isNavigatingTo(connection);
    }

    /**
     * Starts navigation and marks the quick action; quickActions must exist here.
     */
    final void startNavigation(NavigationManager navigationProvider, boolean useMap) {
        navigationProvider.start(connection, connectionRequest, this);
        quickActions.setNavigateButtonState(true);
        if(useMap) {
            talnolorContext.getScreenStack().replaceScreen(new NavigationMapScreen(talnolorContext, this), this, 7);
        }
        TrackingManager.trackEvent("navigation-started");
    }

    /**
     * Subscribes this connection for push right away when push feature 1 is on, a request exists
     * and at least one section is not a walk.
     */
    public final void setupPushReminder() {
        // Becomes true as soon as a section is not a walk section
        boolean hasOtherSection = false;

        // Once a non-walk section is seen the flag stays true; for example walk, walk, train ends
        // true and walk only ends false.
        for (int i = 0; i < getConnection().getSectionCount(); i++) {
            if (!hasOtherSection && getConnection().getSection(i) instanceof ConnectionWalkSection) {
                hasOtherSection = false;
            } else {
                hasOtherSection = true;
            }
        }

        if (AppConfig.getInstance().isPushFeatureEnabled(1)
                && connectionRequest != null
                && hasOtherSection) {
            // The ANYDAY checksum is the key looked up in SubscriptionStore to detect an existing
            // subscription.
            String checksum = ConnectionUtils.checksum(connection, ConnectionChecksumType.ANYDAY);
            boolean alreadySubscribed = SubscriptionStore.isSubscribed(getContext(), checksum);
            if (alreadySubscribed) {
                return;
            }

            PushItem pushItem = PushItemFactory.create(getContext(), getConnection(), connectionRequest, true);
            if (pushItem == null) {
                PushUtils.showSubscriptionError(getContext(), false);
                return;
            }
            PushItemSender sender = new PushItemSender(getContext(), HttpClientFactory.create(getContext()));
            sender.startSingle(pushItem, new NotificationListener(this));
        } else if (connectionRequest == null) {
            Toast.makeText(getContext(), "push not possible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offered only when configured and the connection is not walk, bike or car only; returns the
     * current wear readiness.
     */
    final boolean pinToWatch() {
        if (!AppConfig.getInstance().getBoolean("DETAILS_PIN_TO_WATCH_AVAILABLE", false)
                || isIndividualTransportOnly()) {
            return false;
        }

        // The device listener is registered at most once and only with Play Services.
        if (!wearChecked && AppInfo.isPlayServicesAvailable()) {
            wearChecked = true;
            WearSync.addDeviceListener(getContext(), new PinToWatchListener(this));
        }

        return WearSync.ready;
    }

    /**
     * Builds the push options dialog; labels and ids are filled in parallel so the tapped position
     * maps to the same position in ids.
     */
    final void showPushDialog() {
        AppConfig config = AppConfig.getInstance();
        Vector<String> labels = new Vector<>();
        Vector<Integer> ids = new Vector<>();
        String subscription = SubscriptionStore.findIdByChecksum(getContext(), connection);
        // Without a stored subscription the dialog offers setting alerts; with one it offers
        // delete, settings and the message list.
        if (subscription == null) {
            if (config.isPushFeatureEnabled(1)) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_set_connection_alert));
                ids.add(R.string.haf_pushdialog_set_connection_alert);
            }
            if (config.isPushFeatureEnabled(1) && !config.hideIndividualAlertSettings()) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_individual_alert_settings));
                ids.add(R.string.haf_pushdialog_individual_alert_settings);
            }
            if (config.isCommuterAlertEnabled() && hasCommuterAlert()) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_set_commuter_alert));
                ids.add(R.string.haf_pushdialog_set_commuter_alert);
            }
        } else {
            if (config.isPushFeatureEnabled(1)) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_delete_connection_alert));
                ids.add(R.string.haf_pushdialog_delete_connection_alert);
            }
            if (config.isPushFeatureEnabled(1) && !config.hideIndividualAlertSettings()) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_individual_alert_settings));
                ids.add(R.string.haf_pushdialog_individual_alert_settings);
            }
            if (config.isCommuterAlertEnabled() && hasCommuterAlert()) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_set_commuter_alert));
                ids.add(R.string.haf_pushdialog_set_commuter_alert);
            }
            if (config.isPushFeatureEnabled(1) && !config.hidePushMessages()) {
                PushItem dropItem = SubscriptionStore.load(getContext(), subscription);
                // The stored item is loaded again to show its message count in brackets, for
                // example "[3]".
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_show_messages) + " [" + dropItem.getMessageCount() + "]");
                ids.add(R.string.haf_pushdialog_show_messages);
            }
        }
        // The reminder entry is independent of push subscriptions and toggles between set and
        // delete.
        if (config.isChangeReminderEnabled()) {
            if (ReminderManager.getInstance(getContext()).hasReminder(connection)) {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_delete_reminders));
                ids.add(R.string.haf_pushdialog_delete_reminders);
            } else {
                labels.add(getContext().getResources().getString(R.string.haf_pushdialog_set_change_reminder));
                ids.add(R.string.haf_pushdialog_set_change_reminder);
            }
        }
        String[] itemlist = new String[labels.size()];
        labels.copyInto(itemlist);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.haf_pushdialog_title)
                .setItems(itemlist, new PushDialogItemListener(this, ids))
                .setOnDismissListener(new PushDialogDismissListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Needs a set that supports the commuter key of this connection.
     */
    private boolean hasCommuterAlert() {
        return connectionSet != null && connectionSet.supportsCommuterAlert(connectionSet.getCommuterKey(connection));
    }

    /**
     * Checks in order: disabled subscriptions, expired connection, then opens the reminder setup.
     */
    final void confirmReminder() {
        if (subscriptionDisabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.haf_pushdialog_set_reminder).setMessage(R.string.haf_connection_subscription_disabled);
            dialog.setPositiveButton(R.string.haf_ok, new ConnectionAlertDismissListener(this));
            dialog.show();
        } else if (isConnectionExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            getViewNavigator().replaceScreen(new ReminderSetupScreen(this, connection, connectionRequest), this, 7);
        }
    }

    /**
     * Cancels shown reminder notifications, removes the stored reminders and refreshes the screen.
     */
    final void deleteReminder() {
        NotificationUtils.cancelNotifications(4, NotificationType.CONNECTION_REMINDER);
        ReminderManager.getInstance(getContext()).removeReminders(connection);
        postRefresh();
    }

    /**
     * Opens the push message list only when a stored subscription exists.
     */
    final void deleteNotification() {
        String identifier = SubscriptionStore.findIdByChecksum(getContext(), connection);
        if (identifier == null) {
            return;
        }
        talnolorContext.getScreenStack().replaceScreen(new PushMessagesScreen(talnolorContext, this, identifier), this, 7);
    }

    /**
     * Same guard order as confirmReminder, then opens push setup for a new or stored push item.
     */
    final void showAlertSetup() {
        if (subscriptionDisabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.haf_pushdialog_set_connection_alert).setMessage(R.string.haf_connection_subscription_disabled);
            dialog.setPositiveButton(R.string.haf_ok, new ConnectionAlertDismissListener(this));
            dialog.show();
        } else if (isConnectionExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            String subscription = SubscriptionStore.findIdByChecksum(getContext(), connection);

            final PushItem pushItem;
            final boolean isNew;
            if (subscription == null) {
                // Create a new push item, DON'T send it yet, wait for user input
                pushItem = PushItemFactory.create(getContext(), connection, connectionRequest, true);
                if (pushItem == null) {
                    PushUtils.showSubscriptionError(getContext(), false);
                    return;
                }
                isNew = true;
            } else {
                // Drop exists - pick it
                pushItem = SubscriptionStore.load(getContext(), subscription);
                isNew = false;
            }

            pushItem.setSectionNames(subscriptionText);

            // We have the push item - pass it to the setup screen
            final ScreenStackManager navigation = getViewNavigator();
            // After setup, a snackbar is queued for when this fragment resumes and this fragment
            // is added back to the stack.
            final PushSetupScreen setupScreen = new PushSetupScreen(talnolorContext, pushItem, isNew, this, screen -> {
                runOnResume(() -> {
                    Snackbar.make(rootView, isNew ? R.string.haf_push_setup_success : R.string.haf_push_edit_success, Snackbar.LENGTH_SHORT).show();
                });
                navigation.addScreen(ConnectionDetailsFragment.this, ConnectionDetailsFragment.this, null, 9);
            });

            navigation.replaceScreen(setupScreen, this, 7);
        }
    }

    /**
     * Same guards as the other setup actions, then makes sure the push server registration exists
     * before continuing in the callback.
     */
    final void showReminderSetup() {
        if (subscriptionDisabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.haf_pushdialog_set_connection_alert).setMessage(R.string.haf_connection_subscription_disabled);
            dialog.setPositiveButton(R.string.haf_ok, new ConnectionAlertDismissListener(this));
            dialog.show();
        } else if (isConnectionExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            PushServerClient.ensureRegistered(getContext(), new PushServerCallback(this));
        }
    }

    /**
     * With known section names, asks for confirmation first; without them goes straight to sending
     * the push item.
     */
    final void showShareDialog() {
        if (subscriptionText != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(TextFormatter.formatSubscriptionText(getContext(), subscriptionText))
                    .setPositiveButton(R.string.haf_ok, new ConnectionAlertOkListener(this))
                    .setNegativeButton(R.string.haf_cancel, new ConnectionAlertDismissListener(this));
            dialog.show();
        } else {
            showTicketDialog();
        }
    }

    /**
     * Blocked when subscriptions are disabled; otherwise confirms the section names first, or adds
     * the notification directly.
     */
    final void showSubscriptionDialog() {
        if (subscriptionDisabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled);
            dialog.setPositiveButton(R.string.haf_ok, new ConnectionAlertDismissListener(this));
            dialog.show();
        } else {
            if (subscriptionText != null) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_connection_alert)
                        .setMessage(TextFormatter.formatSubscriptionText(getContext(), subscriptionText))
                        .setPositiveButton(R.string.haf_ok, new ConnectionAlertConfirmListener(this))
                        .setNegativeButton(R.string.haf_cancel, new ConnectionAlertDismissListener(this));
                dialog.show();
            } else {
                addNotification();
            }
        }
    }

    /**
     * Creates and sends a push item right away; cancelling the progress dialog uses the same HTTP
     * client that the sender uses.
     */
    final void showTicketDialog() {
        final HttpClient httpClient = HttpClientFactory.create(getContext());
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setOnCancelListener(new ProgressCancelListener(this, httpClient));
        PushItem pushItem = PushItemFactory.create(getContext(), connection, connectionRequest, true);
        if (pushItem == null) {
            PushUtils.showSubscriptionError(getContext(), false);
            return;
        }
        PushItemSender sender = new PushItemSender(getContext(), httpClient);
        sender.startSingle(pushItem, new ItemSyncCallback(this, progress, pushItem));
    }

    /**
     * Unsubscribes the stored subscription on the server; a missing local id shows the
     * subscription error instead.
     */
    final void deleteSubscription() {
        String ident = SubscriptionStore.findIdByChecksum(getContext(), connection);
        if (ident == null) {
            PushUtils.showSubscriptionError(getContext(), false);
            return;
        }

        HttpClient httpClient = HttpClientFactory.create(getContext());
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setOnCancelListener(new ProgressCancelListener(this, httpClient));
        PushSubscriptionClient subscriptionClient = PushSubscriptionClient.getInstance(getContext(), httpClient);
        subscriptionClient.unsubscribe(ident, new DeleteSubscriptionCallback(this, progress));
    }

    /**
     * Creates a push item, including the commuter key when a set exists, and opens its setup
     * screen; the callback behaves like the one in showAlertSetup.
     */
    final void addNotification() {
        String commuterNotification = connectionSet == null ? null : connectionSet.getCommuterKey(connection);
        PushItem freshItem = PushItemFactory.create(getContext(), connection, connectionRequest, false, commuterNotification);
        if (freshItem == null) {
            PushUtils.showSubscriptionError(getContext(), false);
            return;
        }
        final ScreenStackManager navigation = getViewNavigator();
        PushSetupScreen setupScreen = new PushSetupScreen(talnolorContext, freshItem, true, this, screen -> {
            runOnResume(() -> Snackbar.make(rootView, R.string.haf_push_setup_success, Snackbar.LENGTH_SHORT).show());
            navigation.addScreen(ConnectionDetailsFragment.this, ConnectionDetailsFragment.this, null, 9);
        });
        talnolorContext.getScreenStack().replaceScreen(setupScreen, this, 7);
    }
}
