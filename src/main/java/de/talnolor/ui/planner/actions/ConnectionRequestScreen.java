/*
 * Runs the trip planner's request screen: it holds one ConnectionRequest, shows it in start,
 * target, time and option views, and starts a connection search on a background thread whose
 * result opens a result screen. Edits pass through setConnectionAt, setRequestTime and
 * setArriveBy, which store the request in a ConnectionRequestBuilder and then post view updates
 * through runOnUiThread. AppConfig flags and an optional CombinedResultFragment listener decide
 * the layout, the visible controls and where results go. setConnectionAt refreshes views only once
 * onCreateView has set rootView. applyPendingUi registers the status listener and resetReady
 * unregisters it, so the two calls come in pairs.
 */
package de.talnolor.ui.planner.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.HomeSelector;
import de.talnolor.app.InputSource;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.ToolbarPlacement;
import de.talnolor.app.ViewPlacement;
import de.talnolor.app.permission.AppEventListener;
import de.talnolor.app.location.LocationServiceChecker;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestLoader;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.data.request.connection.ConnectionLoader;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.connection.ConnectionRequestProvider;
import de.talnolor.data.request.connection.ConnectionRequestHolder;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.input.RequestInputController;
import de.talnolor.input.RequestInputControllerBuilder;
import de.talnolor.input.datetime.DateTimeInput;
import de.talnolor.input.datetime.DateTimeReceiver;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.input.mode.SearchModeInput;
import de.talnolor.input.mode.SearchModeReceiver;
import de.talnolor.positioning.RequestManager;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.maps.MapScreenBuilder;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.reviews.view.SmartReviewView;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.history.click.TakeMeThereClickListener;
import de.talnolor.ui.planner.view.ConnectionQuickInputPanel;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereViewModel;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.DragableLinearLayout;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.SearchTimeHelper;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen provides and holds the request and also receives date, time and search mode input, so
 * the input controllers built below write straight back into it.
 */
public class ConnectionRequestScreen extends TalnolorFragment implements ConnectionRequestProvider, ConnectionRequestHolder, DateTimeReceiver, SearchModeReceiver {

    /**
     * Shared by every instance. Only the first screen built in the process gets a
     * ConnectionRequestBuilder(true, true); every later screen gets the no-argument builder.
     */
    private static boolean initialized;

    /**
     * Read once when the class loads, so a later change to this config value does not affect the
     * drop-down state of screens created afterwards.
     */
    static boolean dropDownInitExpand = AppConfig.getInstance()
            .getBoolean("CONNECTION_REQUEST_DROP_DOWN_INIT_EXPAND", true);
    ExpandableMapScreen mapFragment;
    DragableLinearLayout expandableLayout;
    private View.OnLayoutChangeListener layoutChangeListener;
    private CombinedResultFragment listener;
    TextView nowButton;
    TextView optionsButton;
    CompoundButton optionsToggle;
    ComplexButton complexOptionsButton;
    OnlineOfflineSearchButton searchButton;
    OptionDescriptionView optionDescription;
    Context appContext;
    TextView startInput;
    TextView targetInput;
    ImageButton currentPositionButton;
    ImageButton switchDirectionButton;
    ImageButton deleteStartButton;
    DragAndDropLayout dragAndDropLayout;
    TakeMeThereView takeMeThereView;
    /**
     * Checked by updateCurrentLocationState. A start of the current-position type is refreshed
     * only while this reports that location services are enabled.
     */
    final LocationServiceChecker locationProvider;
    ConnectionRequestOptions requestProvider;
    ItemSelectionListener requestController;
    ConnectionRequest connection;
    /**
     * Same object as requestProvider, kept under its RequestOptions type. It is handed to the item
     * selection listener, the input controllers and the options screen, so all of them share one
     * options instance.
     */
    final RequestOptions request;
    ViewGroup rootView;
    RequestLoader requestTask;
    DateTimeInput requestHelper;
    SearchModeInput searchHelper;
    float expandFraction;
    ConnectionQuickInputPanel quickInputPanel;
    boolean mapExpanded;
    boolean expandingMap;
    private boolean compactStyle;
    private boolean darkCompactStyle;
    private ImageView dropDownHandle;
    private boolean favoritesSuppressed;
    private boolean mapVisible;
    /**
     * Main-thread handler used for the delayed progress display. removeCallbacksAndMessages(null)
     * in setProgressVisible and resetReady drops any display that is still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true. It is cleared once the favorites panel is set up or a tab display is tracked,
     * and onStop sets it again so the next applyPendingUi tracks the shown tab.
     */
    private boolean needsPanelRefresh = true;
    private View mapPlaceholder;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Every change made through setConnectionAt, setRequestTime and setArriveBy is stored here.
     * applyPendingUi replaces it with a fresh builder before it rebuilds the request.
     */
    private ConnectionRequestBuilder connectionDefaults;

    public ConnectionRequestScreen(TalnolorActivityHost host) {
        // Takes the input source from AppConfig and otherwise behaves like the two-argument
        // constructor.
        this(host, AppConfig.getInstance().getInputSource());
    }

    public ConnectionRequestScreen(TalnolorActivityHost host, InputSource inputSource) {
        super(host);
        appContext = getContext();
        // The options object gets this screen as its provider. request below points to the same
        // instance.
        requestProvider = new ConnectionRequestOptions(this, inputSource);
        request = requestProvider;
        requestController = new ItemSelectionListener(talnolorContext, this, this, request);
        compactStyle = AppConfig.getInstance().getBoolean("REQUEST_COMPACT_STYLE", false);
        darkCompactStyle = AppConfig.getInstance().getBoolean("COMPACT_STYLE_DARK", true);

        if (!initialized) {
            connectionDefaults = new ConnectionRequestBuilder(true, true);
            initialized = true;
        } else {
            connectionDefaults = new ConnectionRequestBuilder();
        }
        // The start is set to the current position on the builder before the request is taken from
        // it, so setConnection below already receives that start.
        if (AppConfig.getInstance().getBoolean("REQUEST_INIT_CURRENT_POS_AS_START", false)) {
            connectionDefaults.setStartToCurrentPosition(getContext());
        }
        // This runs before rootView exists, so setConnection only stores the request, builds the
        // input helpers and notifies the request observer. It refreshes no views and selects no
        // input, because setConnection passes index -1.
        setConnection(connectionDefaults.getRequest());

        // location type 98 stands for the current position
        if ((connection.getStart() != null && connection.getTarget() != null)
                && (connection.getStart().getType() == 98 || connection.getTarget().getType() == 98)) {
            // A default location request is executed right away, but only when both start and
            // target are set. With either end missing nothing is requested here.
            RequestManager.getInstance(appContext).execute(LocationRequests.createDefault());
        }
        locationProvider = new LocationServiceChecker(getContext());
        statusListener = new LocationStatusListener(this);
        // Back goes through handleBackPress. Each press does exactly one of: collapse the map, cancel
        // a running search, or close the screen.
        setDismissCallback(() -> handleBackPress());

        // The kept MenuAction references let setInputsEnabled switch these items on and off around
        // a search. Each item is added only when its config flag allows it.
        addDefaultMenuActions();
        if (AppConfig.getInstance().isTakeMeHomeAvailable()) {
            takeMeHomeItem = addMenuItem(R.string.haf_action_take_me_home, 5, () -> takeMeHome()).setShowAsActionIfRoom(false);
        }
        if (AppConfig.getInstance().getBoolean("CONN_REQUEST_RESET_INPUT", true)) {
            // RESET_INPUT_COMPLETE chooses resetToDefaults, which replaces the whole request and
            // the active profile, over clearInput. clearInput only empties start, target,
            // arrive-by and time.
            if (AppConfig.getInstance().getBoolean("RESET_INPUT_COMPLETE", true)) {
                clearInputItem = addMenuItem(R.string.haf_action_clear_input, 20,
                        () -> resetToDefaults()).setShowAsActionIfRoom(false);
            } else {
                clearInputItem = addMenuItem(R.string.haf_action_clear_input, 20, () -> clearInput()).setShowAsActionIfRoom(false);
            }
        }
        // Options go into the menu unless REQUEST_OPTIONS_IN_SCREEN is set. onCreateView reads the
        // same flag to show the in-screen options button instead.
        if (!AppConfig.getInstance().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false)) {
            optionsItem = addMenuItem(R.string.haf_options, R.drawable.haf_action_settings, 0, () -> openOptions());
        }
    }

    private void takeMeHome() {
        HomeSelector homeSelector = new HomeSelector(talnolorContext, this);
        homeSelector.searchFromHome();
    }

    /**
     * Shortest entry point. It passes no index, starts no search, and forwards the last flag as
     * true through the next overload.
     */
    public static TalnolorFragment show(ScreenStackManager screenStackManager, TalnolorActivityHost talnolorActivityHost,
                                     ConnectionRequest connectionRequest, boolean z) {
        return show(screenStackManager, talnolorActivityHost, connectionRequest, z, null,
                false, false);
    }

    /**
     * Forwards to the full overload with its final boolean set to true.
     */
    public static TalnolorFragment show(ScreenStackManager screenStackManager, TalnolorActivityHost talnolorActivityHost,
                                     ConnectionRequest connectionRequest, boolean z, Integer num,
                                     boolean search, boolean offlineSearch) {
        return show(screenStackManager, talnolorActivityHost, connectionRequest, z, num, search, offlineSearch, true);
    }

    /**
     * In home-module mode the request goes to the HomeFragment and no ConnectionRequestScreen is
     * used at all. Otherwise an instance already on top of the stack is reused, so repeated calls
     * do not stack duplicates. A non-null num is passed to setConnectionAt as the input to select.
     * A null connectionRequest leaves the screen's current request untouched.
     */
    public static TalnolorFragment show(ScreenStackManager screenStackManager, TalnolorActivityHost talnolorActivityHost,
                                     ConnectionRequest connectionRequest, boolean z, Integer num,
                                     boolean search, boolean offlineSearch, boolean z4) {
        ConnectionRequestScreen connectionRequestScreen;
        if (AppConfig.getInstance().getBoolean("HOME_REQUEST_MODULE_AS_MAIN", false)) {
            screenStackManager.removeScreenByTag("home");
            // The selected screen is cast without a check, so in this mode the selection must be a
            // HomeFragment.
            HomeFragment homeFragment = (HomeFragment) screenStackManager.getSelectedScreen();
            if (z4) {
                screenStackManager.addScreen(homeFragment, null, "home", 12);
            } else {
                screenStackManager.insertScreen(homeFragment, null, "home", 12);
            }
            if (connectionRequest != null) {
                homeFragment.showConnection(connectionRequest, search, offlineSearch);
            }
            return homeFragment;
        }
        if (screenStackManager.getCurrentScreen() instanceof ConnectionRequestScreen) {
            connectionRequestScreen = (ConnectionRequestScreen) screenStackManager.getCurrentScreen();
        } else {
            connectionRequestScreen = new ConnectionRequestScreen(talnolorActivityHost);
        }
        if (connectionRequest != null) {
            if (num != null) {
                connectionRequestScreen.setConnectionAt(connectionRequest, num);
            } else {
                connectionRequestScreen.setConnection(connectionRequest);
            }
        }
        // z4 chooses swapScreen, which also receives z, over insertScreen, which does not.
        if (z4) {
            screenStackManager.swapScreen(connectionRequestScreen, null, "connection", 12, z);
        } else {
            screenStackManager.insertScreen(connectionRequestScreen, null, "connection", 12);
        }
        // The search starts only after the screen is on the stack. When both flags are true, only
        // the online search runs.
        if (search) {
            connectionRequestScreen.startSearch();
        } else if (offlineSearch) {
            connectionRequestScreen.startOfflineSearch();
        }
        return connectionRequestScreen;
    }

    public void setListener(CombinedResultFragment l) {
        listener = l;
    }

    @Override
    public BaseRequest getBaseRequest() {
        return getRequest();
    }

    @Override
    public ConnectionRequest getRequest() {
        // Returns a serialized copy, so callers cannot change this screen's request through the
        // returned object. getBaseRequest hands out the same kind of copy.
        return copyRequest();
    }

    /**
     * Has an effect only if called before onCreateView, because setupFavoritesPanel reads the flag
     * only there.
     */
    public void suppressFavorites() {
        favoritesSuppressed = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The expanding map is used only when AppInfo.screen is false, no listener is set and the
        // config enables it.
        expandingMap =
                !AppInfo.screen && listener == null && AppConfig.getInstance().isRequestExpandingMap();

        boolean mapOnTheSide = AppConfig.getInstance().getBoolean("MAP_BASED_PLANNER", false)
                && listener == null && !AppInfo.screen;
        // Layouts are checked in this order: map-based planner, expanding map, scrolling layout
        // for short displays, then non-scrolling. The first match wins.
        int rootLayout;
        if (mapOnTheSide) {
            rootLayout = R.layout.haf_request_screen_root_map_based;
        } else if (expandingMap) {
            rootLayout = R.layout.haf_request_screen_root_expanding_map;
        } else if (isScrollingLayout(getContext().getResources())) {
            rootLayout = R.layout.haf_root_layout_scrolling;
        } else {
            rootLayout = R.layout.haf_root_layout_non_scrolling;
        }
        rootView = (ViewGroup) layoutInflater.inflate(rootLayout, viewGroup, false);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container);
        if (compactStyle) {
            // The style is applied to the context theme with force true before the compact layout
            // is inflated. Its attributes therefore resolve against the dark or light compact
            // values, overriding what the theme set before.
            getContext().getTheme().applyStyle(darkCompactStyle ? R.style.HaConTheme_DarkCompactStyle :
                    R.style.HaConTheme_LightCompactStyle, true);
            layoutInflater.inflate(R.layout.haf_screen_connection_request_compact, container, true);
        } else {
            layoutInflater.inflate(R.layout.haf_screen_connection_request, container, true);
        }
        dragAndDropLayout = rootView.findViewById(R.id.drag_and_drop_container);
        startInput = (TextView) rootView.findViewById(R.id.input_start);
        targetInput = (TextView) rootView.findViewById(R.id.input_target);
        currentPositionButton = (ImageButton) rootView.findViewById(R.id.button_current_position);
        switchDirectionButton = (ImageButton) rootView.findViewById(R.id.button_switch_direction);
        deleteStartButton = (ImageButton) rootView.findViewById(R.id.button_delete_start);
        nowButton = (TextView) rootView.findViewById(R.id.button_now);
        complexOptionsButton = (ComplexButton) rootView.findViewById(R.id.button_options_complex);
        View divderComplexButton = rootView.findViewById(R.id.divider_options_complex);
        ViewStub optionsButtonStub = (ViewStub) rootView.findViewById(R.id.button_options);
        // The options control comes from a stub that becomes one of three layouts: an image
        // toggle, a toggle button looked up inside the inflated layout, or a plain text button.
        // Only the matching field is set and the other stays null. The null checks below and in
        // the listener methods rely on that.
        if (optionsButtonStub != null && !AppConfig.getInstance().getBoolean("DISABLE_CONNECTION_REQUEST_OPTIONS",
                false)) {
            if (AppConfig.getInstance().useImageButtonOptions()) {
                optionsButtonStub.setLayoutResource((compactStyle && darkCompactStyle
                        ? R.layout.haf_view_imagebutton_options_inverse : R.layout.haf_view_imagebutton_options));
                optionsToggle = (CompoundButton) optionsButtonStub.inflate();
            } else if (AppConfig.getInstance().useToggleButtonOptions()) {
                optionsButtonStub.setLayoutResource((compactStyle && darkCompactStyle
                        ? R.layout.haf_view_togglebutton_options_compact : R.layout.haf_view_togglebutton_options));
                optionsToggle = optionsButtonStub.inflate().findViewById(R.id.button_options);
            } else {
                optionsButtonStub.setLayoutResource(compactStyle ? R.layout.haf_view_button_options_compact : R.layout.haf_view_button_options);
                optionsButton = (TextView) optionsButtonStub.inflate();
            }
        }
        searchButton = (OnlineOfflineSearchButton) rootView.findViewById(R.id.button_search);
        // The search button shows only when no listener is set.
        ViewUtils.setVisible(searchButton, listener == null);
        optionDescription = (OptionDescriptionView) rootView.findViewById(R.id.options_description);
        // With the complex-button flag, the divider and the complex button appear. The plain
        // button, the toggle and the option description are hidden.
        if (AppConfig.getInstance().getBoolean("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            if (divderComplexButton != null) {
                divderComplexButton.setVisibility(View.VISIBLE);
            }
            if (complexOptionsButton != null) {
                complexOptionsButton.setVisibility(View.VISIBLE);
            }
            if (optionsButton != null) {
                optionsButton.setVisibility(View.GONE);
            }
            if (optionsToggle != null) {
                optionsToggle.setVisibility(View.GONE);
            }
            if (optionDescription != null) {
                optionDescription.setVisibility(View.GONE);
            }
        } else {
            ViewUtils.setVisible(optionsButton,
                    AppConfig.getInstance().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false));
            if (optionDescription != null) {
                if (AppConfig.getInstance().showResetButton()) {
                    optionDescription.setResetButtonVisibility(View.GONE);
                }
            }
        }
        // INVISIBLE keeps the button's space in the layout, so the inputs do not shift. This
        // happens in offline network mode or when REQUEST_START_CURRENT_POS is false.
        if (currentPositionButton != null && (AppConfig.getInstance()
                .getNetworkMode() == NetworkMode.OFFLINE ||
                !AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_POS", true))) {
            currentPositionButton.setVisibility(View.INVISIBLE);
        }
        // The icon is read from the theme attribute requestScreenDateTimeIcon, with
        // haf_ic_datetime as the fallback, and 0 is passed when the flag is off. The TypedArray is
        // recycled right after use, as Android requires.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                new int[]{R.attr.requestScreenDateTimeIcon});
        ViewUtils.setCompoundDrawable(
                (TextView) rootView.findViewById(R.id.button_datetime),
                AppConfig.getInstance().getBoolean("REQUEST_DATETIME_ICON_SHOW", false)
                        ? typedArray.getResourceId(0, R.drawable.haf_ic_datetime) : 0);
        typedArray.recycle();
        // Listeners are attached only after every view above has been looked up.
        // clearClickListeners detaches the same set in onDestroyView.
        setupClickListeners();

        // One controller serves as both the date/time input and the search-mode input. It is built
        // only when a request is present, and setConnectionAt builds a new one each time the
        // request changes.
        if (connection != null) {
            RequestInputController helper = new RequestInputControllerBuilder(talnolorContext)
                    .setScreen((TalnolorFragment) this)
                    .setDateTimeReceiver((DateTimeReceiver) this)
                    .setSearchModeReceiver((SearchModeReceiver) this)
                    .setRequestOptions(request)
                    .setCompactStyle(compactStyle)
                    .build();
            requestHelper = helper;
            searchHelper = helper;
        }

        // Reduced, this is: the bar is enabled and either no listener is set and placement is
        // ABOVE, or a listener is set and TAKEMETHERE_BAR_IN_UNIFIED_PLANNER is true. This must
        // run before setupExpandableLayout, which adds takeMeThereView as a move handle.
        setTakeMeThereVisible(
                !(!AppConfig.getInstance().isTakeMeThereBarVisible() || ((listener != null ||
                        AppConfig.getInstance().getTakeMeThereViewPlacement() != ViewPlacement.ABOVE)
                        && (listener == null || !AppConfig.getInstance()
                        .getBoolean("TAKEMETHERE_BAR_IN_UNIFIED_PLANNER", false)))));
        setupFavoritesPanel();
        setupSmartReview();
        setupDropDownHandle();
        // Runs after the views exist. Before that, updateCurrentLocationState returns early
        // because rootView is null.
        updateCurrentLocationState();

        if (mapOnTheSide) {
            mapPlaceholder = rootView.findViewById(R.id
                    .text_map_based_placeholder_map);
            setupExpandableLayout(container);
        }
        return rootView;
    }

    /**
     * Sets the current location as start again if location services are available
     * and the start is the current position.
     */
    void updateCurrentLocationState() {
        if (rootView == null) {
            return;
        }
        // With location services off, a stored current-position start is left as it was.
        if (locationProvider.isEnabled()) {
            if (connection != null && connection.getStart() != null && connection.getStart().getType() == 98) {
                useCurrentLocation();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearClickListeners();
        if (quickInputPanel != null) {
            // The history tabs are kept in the fragment so that setupFavoritesPanel can restore
            // them when the view is created again.
            historyItems = quickInputPanel.getHistoryItems();
        }
    }

    private void setupExpandableLayout(ViewGroup container) {
        // In the map-based layout the container itself must be a DragableLinearLayout. Handles are
        // collected only for views that exist in the inflated layout.
        expandableLayout = (DragableLinearLayout) container;
        final ImageView collapseHandle =
                container.findViewById(R.id.image_map_based_planner_expand_indicator);
        expandableLayout.setExpandIndicator(collapseHandle);
        List<View> handles = new ArrayList<>();
        if (collapseHandle != null) {
            handles.add(collapseHandle);
        }
        View head = container.findViewById(R.id.layout_head);
        if (head != null) {
            handles.add(head);
        }
        if (takeMeThereView != null) {
            handles.add(takeMeThereView);
        }
        View dropDownHeader = container.findViewById(R.id.drop_down_header);
        if (dropDownHeader != null) {
            handles.add(dropDownHeader);
        }

        expandableLayout.setMoveHandles(handles);

        // Removing the earlier listener keeps just one AnchorLayoutListener on the view tree when
        // this setup runs again. clearClickListeners also removes it and resets the field.
        if (globalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = new AnchorLayoutListener(this, container);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        ViewUtils.setVisible(mapPlaceholder, !mapVisible);

        // Builds or rebinds the map fragment without attaching it. setMapExpansion adds it once
        // the panel leaves room for it.
        setupMap(true);
    }

    public void setMapExpansion(float f, ViewGroup viewGroup) {
        // mapFragment must already be built by setupMap. The map is removed when f drops to 0 and
        // added when f rises above 0; repeated calls in the same state change nothing. Both
        // transactions allow state loss, so they can be committed after the state is saved.
        if (f == 0 && mapFragment.isAdded()) {
            mapVisible = false;
            mapFragment.setExpanded(false);
            getChildFragmentManager().beginTransaction().remove(mapFragment)
                    .commitAllowingStateLoss();
        } else if (f > 0 && !mapFragment.isAdded()) {
            mapVisible = true;
            getChildFragmentManager().beginTransaction().replace(R.id.container_map, mapFragment)
                    .commitAllowingStateLoss();
        }
        ViewUtils.setVisible(mapPlaceholder, !mapVisible);
        mapFragment.setSearchActionVisible(mapVisible);
        mapFragment.updateSearchActionMode(mapVisible);
        if (mapVisible && !mapFragment.isExpanded()) {
            // f is taken as a pixel distance. With a 1200 px viewGroup and f = 400, the bottom
            // padding is 800. The cast drops any fraction.
            int bottomPadding = (int) (viewGroup.getHeight() - f);
            mapFragment.setMapPadding(0, 0, 0, bottomPadding);
        }
    }

    private void setTakeMeThereVisible(boolean visible) {
        // Also stores takeMeThereView, which stays null when the layout has no such view. In that
        // case the container is not touched either.
        takeMeThereView = rootView.findViewById(R.id.list_take_me_there);
        View tmtContainer = rootView.findViewById(R.id.tmt_container);
        if (takeMeThereView != null) {
            ViewUtils.setVisible(takeMeThereView, visible);
            ViewUtils.setVisible(tmtContainer, visible);
            // The click listener and view model are bound only when the bar is shown.
            if (visible) {
                takeMeThereView.setListener(new TakeMeThereClickListener(talnolorContext),
                        new TakeMeThereViewModel(talnolorContext), "tripplanner");
            }
        }
    }

    private void setupDropDownHandle() {
        // No handle is set up when the toolbar is disabled or in the map-based planner.
        // dropDownHandle then stays null and updateDropDownHandle only toggles the header.
        if (AppConfig.getInstance().getToolbarPlacement() == ToolbarPlacement.DISABLE
                || AppConfig.getInstance().getBoolean("MAP_BASED_PLANNER", false)) {
            return;
        }
        ImageView dropDownHandle = rootView.findViewById(R.id.connection_request_drop_down_handle);
        ImageView quickInputPanelDropDownHandle =
                rootView.findViewById(R.id.connection_quickinputpanel_drop_down_handle);
        // ABOVE uses the handle in the request panel and hides the one in the quick input panel.
        // UNDER does the opposite.
        if (AppConfig.getInstance().getToolbarPlacement() == ToolbarPlacement.ABOVE) {
            if (dropDownHandle != null) {
                ViewUtils.setVisible(dropDownHandle, true);
                this.dropDownHandle = dropDownHandle;
                this.dropDownHandle.setOnClickListener(new DropDownHandleClickListener(this));
                setupHandleTouch(this.dropDownHandle);
            }
            if (quickInputPanelDropDownHandle != null) {
                ViewUtils.setVisible(quickInputPanelDropDownHandle, false);
            }
        } else if (AppConfig.getInstance().getToolbarPlacement()
                == ToolbarPlacement.UNDER) {
            if (dropDownHandle != null) {
                ViewUtils.setVisible(dropDownHandle, false);
            }
            if (quickInputPanelDropDownHandle != null) {
                ViewUtils.setVisible(quickInputPanelDropDownHandle, true);
                this.dropDownHandle = quickInputPanelDropDownHandle;
                this.dropDownHandle.setOnClickListener(new DropDownHandleClickListener(this));
                setupHandleTouch(this.dropDownHandle);
            }
            ViewGroup tabLayout = rootView.findViewById(android.R.id.tabs);
            if (tabLayout != null) {
                // An Android view can have only one parent, so the tab layout is detached before
                // being added to drop_down_header. There it sits below the option description in
                // compact style and below the search button otherwise, and its elevation is set to
                // 0.
                ViewGroup parent = (ViewGroup) tabLayout.getParent();
                if (parent != null) {
                    parent.removeView(tabLayout);
                }
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW,
                        compactStyle ? optionDescription.getId() : searchButton.getId());
                RelativeLayout layout = rootView.findViewById(R.id.drop_down_header);
                if (layout != null) {
                    layout.addView(tabLayout, layoutParams);
                    ViewCompat.setElevation(tabLayout, 0);
                }
            }
        }

        // The initial state comes from the config value read at class load. With a listener the
        // header is forced open and the handle hidden, so it cannot be collapsed.
        updateDropDownHandle(dropDownInitExpand, false);

        if (listener != null) {
            updateDropDownHandle(true, false);
            if (this.dropDownHandle != null) {
                ViewUtils.setVisible(this.dropDownHandle, false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupHandleTouch(View handle) {
        handle.setOnTouchListener(new DropDownHandleTouchListener(this, this.dropDownHandle));
    }

    /**
     * The animated flag is passed on to ViewUtils.show and hide. The icon shows collapse while
     * expanded and expand while collapsed. SRC_IN tints it with haf_primary and keeps its alpha.
     */
    void updateDropDownHandle(boolean isExpanded, boolean animated) {
        View dropDownBox = rootView.findViewById(R.id.drop_down_header);
        if (dropDownBox != null) {
            if (isExpanded) {
                ViewUtils.show(dropDownBox, animated);
            } else {
                ViewUtils.hide(dropDownBox, animated);
            }
        }
        if (dropDownHandle != null) {
            dropDownHandle.setImageResource(isExpanded ?
                    R.drawable.haf_ic_collapse_inv : R.drawable.haf_ic_expand_inv);
            dropDownHandle.setColorFilter(ContextCompat.getColor(getContext(), R.color.haf_primary),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @NonNull
    static List<Float> getHandleHeights(int[] ids, ViewGroup rootView) {
        List<Float> handleSizes = new ArrayList<>();
        for (int id : ids) {
            View v = rootView.findViewById(id);
            if (v != null) {
                int offset = ViewUtils.getOffset(v, rootView);
                handleSizes.add((float) rootView.getHeight() - offset);
            }
        }
        return handleSizes;
    }

    /**
     * Never true in the map-based planner. Otherwise the layout scrolls when the display height in
     * pixels is below the threshold dimension: 1280 against 1400 gives true, and equal values give
     * false.
     */
    public static boolean isScrollingLayout(Resources res) {
        return !AppConfig.getInstance().getBoolean("MAP_BASED_PLANNER", false)
                && res.getDisplayMetrics().heightPixels <
                res.getDimensionPixelSize(R.dimen.haf_connection_request_scrolling_height_threshold);
    }

    private void setupFavoritesPanel() {
        // The panel appears only when configured, not suppressed by suppressFavorites, and not
        // embedded. The stored historyItems restore the tabs after the view is recreated.
        if (AppConfig.getInstance().getBoolean("REQUEST_WITH_FAVORITES", false)
                && !favoritesSuppressed && listener == null) {
            ViewStub viewStub = rootView.findViewById(R.id.viewstub_history);
            if (viewStub == null) {
                return;
            }
            // A ViewStub can be inflated only once. After inflation its id is gone from the
            // hierarchy, so a later setup returns at the null check above.
            viewStub.inflate();
            quickInputPanel = rootView.findViewById(R.id.tabhost_history);
            if (quickInputPanel == null) {
                return;
            }
            quickInputPanel.setOnTabChangeListener(new QuickInputTabChangeListener(this));
            quickInputPanel.setupWithStoredTabs(talnolorContext, getChildFragmentManager(), requestController, historyItems);
            quickInputPanel.trackTabDisplayed(false);
            // Cleared here so that the first applyPendingUi does not track the tab display a
            // second time.
            needsPanelRefresh = false;
        }
    }

    private void setupMap(boolean includeInScreen) {
        if (rootView == null) return;
        // Layouts without container_map get no map at all, and mapFragment stays null.
        if (rootView.findViewById(R.id.container_map) == null) return;
        View root = rootView.findViewById(R.id.container);
        MapScreenBuilder mapScreenBuilder =
                new MapScreenBuilder(this, root, talnolorContext,
                        requestController, includeInScreen ? 2 : 1);

        // The fragment is built once and kept across view recreations. On reuse, its listeners and
        // layers are bound again through a builder made with the new root view.
        if (mapFragment == null) {
            mapFragment = mapScreenBuilder.build();
        } else {
            mapScreenBuilder.reuseMap(mapFragment);
            mapScreenBuilder.bindListeners(mapFragment);
            mapScreenBuilder.bindLayers(mapFragment);
        }
        if (includeInScreen) {
            // The panel's handle collapses the map, a tap on the placeholder expands it.
            View collapseHandle = rootView.findViewById(R.id.image_map_based_planner_expand_indicator);
            if (collapseHandle != null) {
                collapseHandle.setOnClickListener(new MapToggleListener(this, expandableLayout, false, mapFragment));
            }
            if (mapPlaceholder != null) {
                mapPlaceholder.setOnClickListener(new MapToggleListener(this, expandableLayout, true, mapFragment));
            }
        }
        if (!includeInScreen) {
            // The map is not put on the back stack, so back does not pop it. handleBackPress collapses
            // it instead.
            getChildFragmentManager().beginTransaction().disallowAddToBackStack()
                    .replace(R.id.container_map, mapFragment).commitAllowingStateLoss();
        }
    }

    private List<TabDefinition> historyItems;

    /**
     * The event is tracked only if the view is visible at setup. Later visibility changes go to
     * ReviewVisibilityListener.
     */
    private void setupSmartReview() {
        if (rootView == null) {
            return;
        }
        final SmartReviewView smartReviewView = rootView.findViewById(R.id.view_smartreview);
        if (smartReviewView != null) {
            smartReviewView.setVisibility(smartReviewView.computeVisibility());
            if (smartReviewView.getVisibility() == View.VISIBLE) {
                TrackingManager.trackEvent("smartratings-displayed");
            }
            smartReviewView.setStateChangedListener(new ReviewVisibilityListener(this, smartReviewView));
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        if (listener == null) {
            TrackingManager.trackScreen(getActivity(), "tripplanner-main");
        }
        // Rebuilds the request on a fresh builder and copies only arrive-by, start, time, target
        // and the vias. Every other field takes the builder's defaults. setConnection then stores
        // the result and rebuilds the input helpers.
        connectionDefaults = new ConnectionRequestBuilder();
        ConnectionRequest conRequest = new ConnectionRequest(connectionDefaults.getRequest());
        conRequest.setArriveBy(connection.isArriveBy());
        conRequest.setStart(connection.getStart());
        conRequest.setRequestTime(connection.getRequestTime());
        conRequest.setTarget(connection.getTarget());
        // Copies each via by index from 0 to getViaCount() - 1, keeping their order.
        for (int i = 0; i < connection.getViaCount(); ++i) {
            conRequest.setVia(i, connection.getVia(i));
        }
        setConnection(conRequest);
        refreshAll();
        // Registered on every applyPendingUi and unregistered in resetReady.
        talnolorContext.getSearchRequester().register(statusListener);

        // After onStop has set the flag, the shown tab is tracked again with true.
        if (needsPanelRefresh && quickInputPanel != null) {
            quickInputPanel.trackTabDisplayed(true);
            needsPanelRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needsPanelRefresh = true;
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen basicMapScreen) {
        if (!AppConfig.getInstance().isRequestExpandingMap()) {
            runOnMapReady(basicMapScreen);
        } else {
            basicMapScreen.setLocationListener(new MapLocationListener(this), 100, 200);
        }
        return true;
    }

    @Override
    public void onMapScreenDetached(BasicMapScreen basicMapScreen) {
        if (AppConfig.getInstance().isRequestExpandingMap()) {
            basicMapScreen.setLocationListener(null, 100, 200);
        }
    }

    private void runOnMapReady(final BasicMapScreen basicMapScreen) {
        // Posting the task defers the map setup until after the attach callback has returned.
        AppInfo.postRunnable(new MapScreenSetupTask(this, basicMapScreen));
    }

    @Override
    public void resetReady() {
        super.resetReady();
        // Drops any pending progress display before the status listener is unregistered.
        handler.removeCallbacksAndMessages(null);
        talnolorContext.getSearchRequester().unregister(statusListener);
    }

    private AppEventListener statusListener;

    void updateOptionsPanel() {
        // Each update method wraps its work in a runnable for runOnUiThread, so the view change
        // happens when that runnable runs, not during the call.
        runOnUiThread(new OptionsPanelUpdater(this));
    }

    @Override
    public void setConnection(ConnectionRequest connection) {
        setConnectionAt(connection, -1);
    }

    /**
     * Index -1, as passed by setConnection, selects no input. The steps run in this order: store
     * into the builder, rebuild the helpers and notify the request observer, select the input,
     * then refresh the views if they exist. A null request clears both helpers.
     */
    public void setConnectionAt(ConnectionRequest connection, int index) {
        this.connection = connection;
        connectionDefaults.store(this.connection);
        if (this.connection != null) {
            requestHelper = new RequestInputControllerBuilder(talnolorContext)
                    .setScreen((TalnolorFragment) this)
                    .setDateTimeReceiver((DateTimeReceiver) this)
                    .setSearchModeReceiver((SearchModeReceiver) this)
                    .setRequestOptions(request)
                    .setCompactStyle(compactStyle)
                    .build();
            searchHelper = (RequestInputController) requestHelper;
            talnolorContext.getRequestObserver().notifyChanged();
        } else {
            requestHelper = null;
            searchHelper = null;
        }
        ItemSelectionListener requestController = this.requestController;
        if (requestController != null && index != -1) {
            requestController.selectInput(index);
        }
        if (rootView != null) {
            refreshAll();
        }
    }

    void updateDepartureTime() {
        runOnUiThread(new DepartureTimeUpdater(this));
    }

    void updateTimeDisplay() {
        runOnUiThread(new TimeDisplayUpdater(this));
    }

    void updateViewState() {
        runOnUiThread(new NotifyListenerTask(this));
    }

    private void updateStartTarget() {
        runOnUiThread(new StartTargetUpdater(this));
    }

    private void updateSearchEnabled() {
        runOnUiThread(new SearchEnabledUpdater(this));
    }

    /**
     * connection must be non-null because the switch-direction line reads it directly. That
     * visibility changes immediately, while the other updates are posted. The switch button is
     * hidden whenever the request has a fixed location.
     */
    void refreshAll() {
        updateViewState();
        updateStartTarget();
        updateSearchEnabled();
        updateDepartureTime();
        updateTimeDisplay();
        updateOptionsPanel();
        updateTakeMeThere();
        ViewUtils.setVisible(switchDirectionButton, connection.getFixedLocation() == null);
    }

    void updateTakeMeThere() {
        runOnUiThread(new TakeMeThereUpdater(this));
    }

    public ConnectionRequest copyRequest() {
        // The serialize and deserialize round trip yields an object separate from connection, so
        // later edits to the screen's request do not reach the copy.
        return BaseRequest.deserialize(ConnectionRequest.class, connection.serialize());
    }

    public void startSearch() {
        runRequest(false);
    }

    public void startOfflineSearch() {
        runRequest(true);
    }

    /**
     * A search that is still running is cancelled first, so only one loader is active. The loader
     * gets a copy of the request and runs on a new thread. Progress appears only after 300 ms. A
     * call to setProgressVisible or resetReady before then drops the pending display, so it never
     * shows.
     */
    private void runRequest(boolean offline) {
        TrackingManager.trackEvent("tripplanner-request-triggered",
                new TrackingProperty("type", "initial"));
        if (requestTask != null) {
            requestTask.cancel();
        }
        ConnectionRequest loadingRequest = copyRequest();
        requestTask = new ConnectionLoader(talnolorContext, loadingRequest,
                new ConnectionSearchCallback(this, offline), this, null);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> showProgress(), 300L);
        new Thread(requestTask).start();
    }

    private void runOnUiThread(Runnable task) {
        postToMainThread(task);
    }

    private void showProgress() {
        setProgressVisible(true);
    }

    /**
     * requestTask is reset to null so that handleBackPress no longer sees a running search.
     */
    private void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        requestTask = null;
        setProgressVisible(false);
    }

    void setProgressVisible(boolean visible) {
        // Removing pending callbacks first keeps the delayed showProgress from overriding this
        // call.
        handler.removeCallbacksAndMessages(null);
        runOnUiThread(new SetInputsEnabledTask(this, visible));
    }

    private void setupClickListeners() {
        searchButton.setOnSearchListener((button, online) -> startSearch());

        if (startInput != null) {
            startInput.setOnClickListener(new OriginClickListener(this));
        }
        if (targetInput != null) {
            targetInput.setOnClickListener(new DestinationClickListener(this));
        }
        if (currentPositionButton != null) {
            currentPositionButton.setOnClickListener(new CurrentPositionClickListener(this));
        }
        if (deleteStartButton != null) {
            deleteStartButton.setOnClickListener(new ClearOriginClickListener(this));
        }
        if (switchDirectionButton != null) {
            switchDirectionButton.setOnClickListener(new SwitchDirectionsClickListener(this));
        }
        if (nowButton != null) {
            nowButton.setOnClickListener(new NowClickListener(this));
        }
        OptionsClickListener optionsClick = new OptionsClickListener(this);

        if (optionsButton != null) {
            optionsButton.setOnClickListener(optionsClick);
        }
        if (optionsToggle != null) {
            optionsToggle.setOnClickListener(optionsClick);
        }
        if (complexOptionsButton != null) {
            complexOptionsButton.setOnClickListener(optionsClick);
        }
        if (optionDescription != null) {
            optionDescription.setOnClickListener(optionsClick);
            optionDescription.setResetClickListener(new ResetRequestClickListener(this));
            optionDescription.setOnSwipeListener(new UndoDeleteListener(this));
        }

        if (dragAndDropLayout != null) {
            dragAndDropLayout.setDragAndDropEventListener(new LocationDragAndDropListener(this));
        }
    }

    private void clearClickListeners() {
        // The global layout listener is reset to null after removal, so setupExpandableLayout does
        // not try to remove a listener that is already gone.
        if (rootView != null && rootView.findViewById(R.id.container) != null) {
            if (layoutChangeListener != null) {
                rootView.findViewById(R.id.container).removeOnLayoutChangeListener(
                        layoutChangeListener);
            }
        }
        if (globalLayoutListener != null && rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }

        searchButton.setOnSearchListener(null);
        if (startInput != null) {
            startInput.setOnClickListener(null);
        }
        if (targetInput != null) {
            targetInput.setOnClickListener(null);
        }
        if (currentPositionButton != null) {
            currentPositionButton.setOnClickListener(null);
        }
        if (deleteStartButton != null) {
            deleteStartButton.setOnClickListener(null);
        }
        if (switchDirectionButton != null) {
            switchDirectionButton.setOnClickListener(null);
        }
        if (nowButton != null) {
            nowButton.setOnClickListener(null);
        }

        if (optionsButton != null) {
            optionsButton.setOnClickListener(null);
        }
        if (optionsToggle != null) {
            optionsToggle.setOnClickListener(null);
        }
        if (complexOptionsButton != null) {
            complexOptionsButton.setOnClickListener(null);
        }
        if (optionDescription != null) {
            optionDescription.setOnClickListener(null);
            optionDescription.setResetClickListener(null);
        }
        if (dragAndDropLayout != null) {
            dragAndDropLayout.setDragAndDropEventListener(null);
        }
    }

    /**
     * Without a listener, a combined result screen replaces this one and its overview runs the
     * search. With a listener, a result list with its header hidden becomes the listener's bottom
     * screen, and this screen stays in place.
     */
    void applyConnection(ConnectionRequest request, boolean offline) {
        if (listener == null) {
            CombinedResultFragment combinedFragment = PlannerFactory.create(talnolorContext, this, null, request);
            applyToResult(combinedFragment.getOverview(), request, offline);
            talnolorContext.getScreenStack().replaceScreen(combinedFragment, this, 7);
            return;
        }
        ConnectionOverviewScreen resultScreen = ConnectionOverviewFactory.create(talnolorContext, this, null, false);
        applyToResult(resultScreen, request, offline);
        resultScreen.setListHeaderHidden(true);
        listener.setBottomScreen(resultScreen);
        talnolorContext.getScreenStack().replaceScreen(this, null, 9);
    }

    /**
     * offline chooses between the search that tries online first and one forced offline.
     */
    private static void applyToResult(OverviewListener<ConnectionRequest> target, ConnectionRequest connectionRequest, boolean offline) {
        if (offline) {
            target.searchOffline(connectionRequest);
        } else {
            target.searchOnlineFirst(connectionRequest);
        }
    }

    private MenuAction takeMeHomeItem;
    private MenuAction clearInputItem;
    private MenuAction optionsItem;

    /**
     * The options screen gets this screen as both of its first two arguments and shares the same
     * RequestOptions instance.
     */
    void openOptions() {
        ConnectionOptionsFragment optionsScreen = new ConnectionOptionsFragment(this, this, request);
        getViewNavigator().replaceScreen(optionsScreen, this, 7);
    }

    void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewUtils.makeSnackbar(rootView, R.string.haf_permission_location_snackbar,
                Snackbar.LENGTH_LONG);
        // makeSnackbar can return null, and then no snackbar is shown.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_permission_location_snackbar_action, new LocationPermissionClickListener(this))
                    .show();
        }
    }

    /**
     * Sets the current location, resets the request time to now through SearchTimeHelper and fires
     * a default location request. requestHelper must already be built, which setConnectionAt does
     * for any non-null request.
     */
    void useCurrentLocation() {
        GeoLocation loc = CurrentLocationProvider.getCurrentLocation(getContext());
        requestController.setLocation(loc, 100);
        DateTimeInput helper = this.requestHelper;
        helper.setRequestTime(SearchTimeHelper.resetToNow(helper.getRequestTime()));
        RequestManager.getInstance(appContext).execute(LocationRequests.createDefault());
        updateDepartureTime();
    }

    /**
     * The time is stored in the builder after the displays are refreshed, so the builder keeps the
     * latest value.
     */
    @Override
    public void setRequestTime(CurrentTime time) {
        connection.setRequestTime(time);
        updateStartTarget();
        updateTimeDisplay();
        connectionDefaults.store(connection);
    }

    @Override
    public CurrentTime getRequestTime() {
        return connection.getRequestTime();
    }

    /**
     * Stores the flag without refreshing any view.
     */
    @Override
    public void setArriveBy(boolean arriveBy) {
        connection.setArriveBy(arriveBy);
        connectionDefaults.store(connection);
    }

    @Override
    public boolean isArriveBy() {
        return connection.isArriveBy();
    }

    public RequestOptions getRequestOptions() {
        return request;
    }

    /**
     * Each menu item that exists is disabled when the argument is true and enabled when it is
     * false. Invalidating the options menu makes the toolbar show the change.
     */
    void setInputsEnabled(boolean enabled) {
        if (takeMeHomeItem != null) {
            takeMeHomeItem.setEnabled(!enabled);
        }
        if (clearInputItem != null) {
            clearInputItem.setEnabled(!enabled);
        }
        if (optionsItem != null) {
            optionsItem.setEnabled(!enabled);
        }
        talnolorContext.getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Keeps the other request options. Start and target are cleared on the request and in the
     * selection listener, arrive-by is set to false and the time to null.
     */
    private void clearInput() {
        connection.setStart((GeoLocation) null);
        connection.setTarget((GeoLocation) null);
        requestController.setLocation(null, 100);
        requestController.setLocation(null, 200);
        searchHelper.setArriveBy(false);
        requestHelper.setRequestTime(null);
        refreshAll();
        if (listener != null) {
            listener.onInputCleared();
        }
    }

    /**
     * Clears the active profile when profiles are supported, then replaces the request with an
     * empty one and selects input 100. The listener, if set, is told the input was cleared.
     */
    private void resetToDefaults() {
        if (MainConfig.getInstance().isProfileSupportEnabled()) {
            ProfileStorage.getInstance().setActiveProfile((Profile) null);
        }
        setConnectionAt(new ConnectionRequest(null, null, null), 100);
        refreshAll();
        if (listener != null) {
            listener.onInputCleared();
        }
    }

    private void handleBackPress() {
        // The map check comes first. If a search is running while the map is expanded, the first
        // press only collapses the map and a second press cancels the search.
        if (mapFragment != null && mapFragment.isExpanded()) {
            mapFragment.setExpanded(false);
        } else if (requestTask != null) {
            cancelRequest();
        } else {
            talnolorContext.getScreenStack().replaceScreen(null, this, 9);
        }
    }
}
