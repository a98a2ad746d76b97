/*
 * Runs the station board request screen. It inflates one of several layouts chosen by config flags
 * and display height, and hooks the input views up to small listener and observer classes that
 * reach back into its package-visible fields. The request lives in a DepartureRequestModel, whose
 * live data drives a RequestViewData for display. onAttach creates the objects that onCreateView
 * and its setup methods use; onResume refreshes the time input and registers a request observer;
 * the map callbacks add and remove a marker for the chosen station. The view tree is built once
 * and reused by later onCreateView calls.
 */
package de.talnolor.location.request;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.StationCheckedRequest;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.input.RequestInputBuilder;
import de.talnolor.input.RequestInputController;
import de.talnolor.input.direction.DirectionInput;
import de.talnolor.input.direction.DirectionInputListener;
import de.talnolor.input.location.LocationInputHandler;
import de.talnolor.input.time.TimeInput;
import de.talnolor.input.time.TimeInputListener;
import de.talnolor.positioning.RequestManager;
import de.talnolor.maps.MapScreenBuilder;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.stationtable.input.StationTableInputPanel;
import de.talnolor.ui.stationtable.view.StationTableQuickInputPanel;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewUtils;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

public class StationTableRequestFragment extends LiveDataFragment {

    /**
     * Config flags are read once, when the fragment is constructed, so a changed setting applies
     * only to new instances.
     */
    private final boolean compactStyle = AppConfig.getInstance().getBooleanSetting(
            "REQUEST_COMPACT_STYLE", true);
    private final boolean darkCompactStyle = AppConfig.getInstance().getBooleanSetting(
            "COMPACT_STYLE_DARK", true);
    /**
     * Tablets never get the expanding map, whatever STATIONTABLE_REQUEST_EXPANDING_MAP says.
     */
    private final boolean expandingMap = !AppInfo.isTablet && AppConfig.getInstance()
            .getBooleanSetting("STATIONTABLE_REQUEST_EXPANDING_MAP", false);

    /**
     * Shared with the listener classes of this package, which read and replace the request through
     * it. It is created with the fragment, so it exists before onAttach.
     */
    DepartureRequestModel requestModel = new DepartureRequestModel();
    private RequestViewData viewModel;

    /**
     * The package-visible input and view fields below are used by the listener and observer
     * classes. Those classes are attached only after onCreateView has set the views they touch.
     */
    LocationInputHandler requestHandler;
    TimeInput nowInput;
    DirectionInput departureToggle;

    ViewGroup rootView;
    ImageButton nearbyButton;
    ImageButton currentPositionButton;
    private TextView stationInput;
    private TextView nowButton;
    CompoundButton optionsToggle;
    ComplexButton optionsComplex;
    private TextView optionsText;
    private OnlineOfflineSearchButton searchButton;
    OptionDescriptionView optionDescription;
    private StationTableQuickInputPanel historyPanel;
    LocationPermissionChecker permissionChecker;

    private ExpandableMapScreen mapFragment;
    private MapOverlay mapLayer;

    /**
     * Station last placed on the map, kept so onMapScreenDetached can deselect it.
     */
    private GeoLocation currentLocation;
    /**
     * When true, the next onResume reports the displayed history tab. onStop sets it and
     * onCreateView recomputes it.
     */
    private boolean refreshHistory = true;

    /**
     * Builds the objects that later lifecycle methods use without null checks: view data over the
     * model's live data, the location input handler with a LocationRequestListener, and the
     * permission checker. It then registers the menu actions.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new RequestViewData(requestModel.getRequestLiveData(),
                new RequestTextProvider(getContext())
        );
        requestHandler = new LocationInputHandler(
                talnolorContext,
                this,
                requestModel,
                new LocationRequestListener(this, getActivity(), getViewNavigator()));
        permissionChecker = new LocationPermissionChecker(getContext());

        addDefaultMenuActions();

        StationTableRequestFragment fragment = this;

        // On dismiss, toggleMap collapses an expanded map first and only otherwise hands code 9 to
        // the view navigator.
        setDismissCallback(fragment::toggleMap);

        // The clear-input item exists only when STATIONTABLE_REQUEST_RESET_INPUT is on (default
        // on). RESET_INPUT_COMPLETE (default on) chooses clearAll, which swaps in a new request,
        // over clearInput, which resets only station, direction and time.
        if (AppConfig.getInstance().getBooleanSetting("STATIONTABLE_REQUEST_RESET_INPUT", true)) {
            if (AppConfig.getInstance().getBooleanSetting("RESET_INPUT_COMPLETE", true)) {
                addMenuItem(R.string.haf_action_clear_input, 5,
                        fragment::clearAll).setShowAsActionIfRoom(false);
            } else {
                addMenuItem(R.string.haf_action_clear_input, 5,
                        fragment::clearInput).setShowAsActionIfRoom(false);
            }
        }
        // The options menu action is left out when options are hidden, or when
        // REQUEST_OPTIONS_IN_SCREEN is on.
        if (!AppConfig.getInstance().isOptionsHidden()
                && !AppConfig.getInstance().getBooleanSetting("REQUEST_OPTIONS_IN_SCREEN", false)) {
            addMenuItem(R.string.haf_options, R.drawable.haf_action_settings, 0, fragment::showOptions);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the request's station has the current-position type, a default location request is
        // queued with RequestManager each time the fragment starts.
        if (requestModel.createRequestCopy().getStation() != null
                && requestModel.createRequestCopy().getStation().getType() == CurrentLocationProvider.TYPE_CURRENT_POSITION) {
            RequestManager.getInstance(getContext()).addRequest(
                    LocationRequests.createDefault());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hierarchy is inflated and wired only once. On later calls the cached rootView is
        // detached from its old parent, since a view can have only one parent, and returned again.
        if (rootView == null) {
            // Layout precedence: the expanding-map layout first, then the scrolling root when
            // needsScrolling is true, else the non-scrolling root.
            rootView = (ViewGroup) inflater.inflate(expandingMap
                            ? R.layout.haf_screen_stationtable_request_root_expanding_map
                            : (needsScrolling(getContext().getResources())
                            ? R.layout.haf_root_layout_scrolling
                            : R.layout.haf_root_layout_non_scrolling),
                    container,
                    false);

            ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.container);

            // The compact style is applied to the context theme before the compact layout is
            // inflated, so the inflated views resolve its attributes. Passing true lets it
            // override attributes that are already set.
            if (compactStyle) {
                getContext().getTheme().applyStyle(darkCompactStyle
                                ? R.style.HaConTheme_DarkCompactStyle
                                : R.style.HaConTheme_LightCompactStyle,
                        true);
                inflater.inflate(R.layout.haf_screen_stationtable_request_compact, contentContainer, true);
            } else {
                inflater.inflate(R.layout.haf_screen_stationtable_request, contentContainer, true);
            }

            stationInput = (TextView) rootView.findViewById(R.id.input_station);

            nearbyButton = (ImageButton) rootView.findViewById(R.id.button_nearby_locations);
            currentPositionButton = (ImageButton) rootView.findViewById(R.id.button_current_position);
            /**
             * Multi Departure Board mode shows the current position
             * button instead of the nearby button
             */
            if (AppConfig.getInstance().isMultiDepartureMode()) {
                if (currentPositionButton != null) {
                    currentPositionButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (nearbyButton != null)
                    nearbyButton.setVisibility(View.VISIBLE);
            }

            nowButton = (TextView) rootView.findViewById(R.id.button_now);
            optionsComplex = (ComplexButton) rootView.findViewById(R.id.button_options_complex);
            View optionsComplexDivider = rootView.findViewById(R.id.divider_options_complex);

            // The options control comes from a ViewStub, in this order of precedence: text toggle,
            // image button, plain toggle, plain button. Text and plain toggles set optionsToggle
            // and optionsText to the same view. The image button sets only optionsToggle, and the
            // plain button only optionsText.
            ViewStub optionsViewStub = (ViewStub) rootView.findViewById(R.id.button_options);
            if (optionsViewStub != null) {
                if (AppConfig.getInstance().isTextToggleOptions()) {
                    optionsViewStub.setLayoutResource(
                            compactStyle && darkCompactStyle
                                    ? R.layout.haf_view_togglebutton_options_compact
                                    : R.layout.haf_view_togglebutton_options);

                    optionsToggle = (ToggleButton) optionsViewStub.inflate()
                            .findViewById(R.id.button_options);

                    optionsText = optionsToggle;

                    // The same direction title is set as both the on and off text, so the label
                    // stays the same when the toggle flips.
                    optionsText.setText(R.string.haf_title_stationlist_direction);
                    String dir = getContext().getResources().getString(R.string.haf_title_stationlist_direction);
                    ((ToggleButton) optionsText).setTextOff(dir);
                    ((ToggleButton) optionsText).setTextOn(dir);
                } else if (AppConfig.getInstance().isImageButtonOptions()) {
                    optionsViewStub.setLayoutResource(
                            compactStyle && darkCompactStyle
                                    ? R.layout.haf_view_imagebutton_options_inverse
                                    : R.layout.haf_view_imagebutton_options);

                    // Here the stub's inflated root is itself the button, unlike the toggle
                    // variants, which look it up by id.
                    optionsToggle = (CompoundButton) optionsViewStub.inflate();
                } else if (AppConfig.getInstance().isToggleButtonOptions()) {
                    optionsViewStub.setLayoutResource(
                            compactStyle && darkCompactStyle
                                    ? R.layout.haf_view_togglebutton_options_compact
                                    : R.layout.haf_view_togglebutton_options);

                    optionsToggle = (ToggleButton) optionsViewStub.inflate()
                            .findViewById(R.id.button_options);

                    optionsText = optionsToggle;
                } else {
                    optionsViewStub.setLayoutResource(
                            compactStyle ? R.layout.haf_view_button_options_compact : R.layout.haf_view_button_options);
                    optionsText = (TextView) optionsViewStub.inflate();
                }
            }

            searchButton = (OnlineOfflineSearchButton) rootView.findViewById(R.id.button_search);
            optionDescription = (OptionDescriptionView) rootView.findViewById(R.id.options_description);

            if (optionDescription != null) {
                // The description is hidden when descriptions are turned off in config or when
                // options are hidden altogether.
                if (!AppConfig.getInstance().isOptionDescriptionShown() || AppConfig.getInstance().isOptionsHidden()) {
                    optionDescription.setVisibility(View.GONE);
                }
            }

            if (optionDescription != null && AppConfig.getInstance().isResetButtonShown() && !AppConfig.getInstance().isTextToggleOptions()) {
                optionDescription.setResetButtonVisibility(View.GONE);
            }

            // Complex mode, applied only when options are not hidden, shows the complex button and
            // its divider and hides every other options view and the description.
            if (AppConfig.getInstance().getBooleanSetting("REQUEST_OPTION_BUTTON_AS_COMPLEX",
                    false) && !AppConfig.getInstance().isOptionsHidden()) {

                if (optionsComplexDivider != null) {
                    optionsComplexDivider.setVisibility(View.VISIBLE);
                }

                if (optionsComplex != null) {
                    optionsComplex.setVisibility(View.VISIBLE);
                }

                if (optionsText != null) {
                    optionsText.setVisibility(View.GONE);
                }

                if (optionsToggle != null) {
                    optionsToggle.setVisibility(View.GONE);
                }

                if (optionDescription != null) {
                    optionDescription.setVisibility(View.GONE);
                }
            } else if (optionsText != null) {
                // With optionsText set, it is visible only for in-screen options that are not
                // hidden; in that case onAttach adds no options menu action.
                if (!AppConfig.getInstance().isOptionsHidden()
                        && AppConfig.getInstance().getBooleanSetting("REQUEST_OPTIONS_IN_SCREEN", false)) {
                    optionsText.setVisibility(View.VISIBLE);
                } else {
                    optionsText.setVisibility(View.GONE);
                }
            } else if (optionsToggle != null) {
                // Reached only for the image-button variant, which has a toggle but no
                // optionsText. It is hidden along with options, never forced visible.
                if (AppConfig.getInstance().isOptionsHidden()) {
                    optionsToggle.setVisibility(View.GONE);
                }
            }

            View spacer = rootView.findViewById(R.id.spacer);
            ViewUtils.setVisible(spacer, AppConfig.getInstance().isOptionsHidden());

            // The theme's requestScreenDateTimeIcon is read with the default datetime drawable as
            // fallback. It is used only when REQUEST_DATETIME_ICON_SHOW is on (default off);
            // otherwise resource id 0 is passed.
            TypedArray attributes = getContext().obtainStyledAttributes(
                    new int[]{R.attr.requestScreenDateTimeIcon});
            TextView dateTimeButton = (TextView) rootView.findViewById(R.id.button_datetime);
            int resId = AppConfig.getInstance().getBooleanSetting("REQUEST_DATETIME_ICON_SHOW", false)
                    ? attributes.getResourceId(0, R.drawable.haf_ic_datetime)
                    : 0;
            ViewUtils.setIcon(dateTimeButton, resId);
            // The TypedArray is recycled only after getResourceId, since a recycled array must not
            // be read.
            attributes.recycle();

            // setupRequestHandler creates nowInput and departureToggle, which NowClickListener and
            // clearInput use. setupHistoryPanel needs the requestHandler created in onAttach.
            setupClickListeners();
            setupRequestHandler();
            setupHistoryPanel();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            if (historyPanel != null)
                historyPanel.setFragmentManager(getChildFragmentManager());
        }
        // Runs on each onCreateView, so a map fragment from an earlier pass is rebound rather than
        // built again.
        if (expandingMap) {
            setupExpandingMap();
        }
        // Recomputed on each call: true only when a history panel exists and its current tab
        // matches the STATIONTABLE_HISTORY_TABS tracking name.
        refreshHistory = historyPanel != null && TrackingNames.isTrackingMatch("STATIONTABLE_HISTORY_TABS", historyPanel.getCurrentTabTag());
        stationInput.setHint(AppConfig.getInstance().isMultiDepartureMode() ? R.string.haf_hint_station_multi_departure : R.string.haf_hint_station);
        stationInput.setSelected(true);
        setupObservers();
        return rootView;
    }

    /**
     * Binds view-data values to the station field and the now button, then adds option observers
     * by mode. Description text is observed when not in complex mode and descriptions or text
     * toggles are on. Summary text is observed in complex mode with a complex button. Switch state
     * is observed for a toggle outside complex mode.
     */
    private void setupObservers() {
        bindText(stationInput, viewModel.getPercentageText());
        bindContentDescription(stationInput, viewModel.getHimText());
        bindEnabled(nowButton, viewModel.getProductsVisible());
        if (optionDescription != null && !AppConfig.getInstance().getBooleanSetting("REQUEST_OPTION_BUTTON_AS_COMPLEX", false) && (AppConfig.getInstance().isOptionDescriptionShown() || AppConfig.getInstance().isTextToggleOptions())) {
            bindEnabled(optionDescription, viewModel.getNameVisible());
            viewModel.getNameText().observe(this, new DescriptionObserver(this));
        }
        if (AppConfig.getInstance().getBooleanSetting("REQUEST_OPTION_BUTTON_AS_COMPLEX",
                false) && optionsComplex != null) {
            viewModel.getNameText().observe(this, new SummaryObserver(this));
        }
        if (!AppConfig.getInstance().getBooleanSetting("REQUEST_OPTION_BUTTON_AS_COMPLEX",
                false) && optionsToggle != null) {
            viewModel.getTariffVisible().observe(this, new OptionsSwitchObserver(this));
        }
    }

    /**
     * Returns early when the layout has no map container. Otherwise it builds the map fragment on
     * first use; on later calls it reuses the fragment, rebinds its listeners and layers through a
     * fresh builder, and puts it into container_map.
     */
    private void setupExpandingMap() {
        if (rootView == null || rootView.findViewById(R.id.container_map) == null)
            return;

        View mapTapDeferrer = rootView.findViewById(R.id.container);
        MapScreenBuilder builder = new MapScreenBuilder(this, mapTapDeferrer, talnolorContext, requestHandler, 1);

        if (mapFragment == null) {
            mapFragment = builder.build();
        } else {
            builder.reuseMap(mapFragment);
            builder.bindListeners(mapFragment);
            builder.bindLayers(mapFragment);
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved; the transaction is then not part of the saved state.
        getChildFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack()
                .replace(R.id.container_map, mapFragment)
                .commitAllowingStateLoss();
    }

    /**
     * True when the display height in pixels is below the threshold dimension. With a 1400 px
     * threshold, 1280 px gives true (scrolling), while 1400 or 1920 px give false.
     */
    public static boolean needsScrolling(Resources resources) {
        int height = resources.getDisplayMetrics().heightPixels;
        int threshold = resources.getDimensionPixelSize(R.dimen.haf_station_table_request_scrolling_height_threshold);

        return height < threshold;
    }

    /**
     * Sets historyPanel only when REQUEST_WITH_FAVORITES is on (default off) and the layout has
     * both the stub and the tab host. Otherwise historyPanel stays null, which onCreateView and
     * onResume check for.
     */
    private void setupHistoryPanel() {
        if (!AppConfig.getInstance().getBooleanSetting("REQUEST_WITH_FAVORITES", false)) {
            return;
        }

        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.viewstub_history);

        if (viewStub == null) {
            return;
        }

        // A ViewStub can be inflated only once, because it removes itself from the layout. This
        // runs only while a new rootView is being built.
        viewStub.inflate();
        historyPanel = (StationTableQuickInputPanel) rootView.findViewById(R.id.tabhost_history);

        if (historyPanel == null) {
            return;
        }

        historyPanel.setup(talnolorContext, getChildFragmentManager(), requestHandler);
    }

    /**
     * Each resume refreshes the time input, posts a new request observer, and reports the history
     * tab when the flag asks for it.
     */
    @Override
    public void onResume() {
        super.onResume();

        TrackingManager.trackScreen(getActivity(), "stationboard-main");

        resetRequest();

        // Clearing the flag limits the report to once, until onStop or a new onCreateView sets it
        // again.
        if (refreshHistory && historyPanel != null) {
            historyPanel.trackTabDisplayed(true);
            refreshHistory = false;
        }

        //re-enable location buttons
        if (nearbyButton != null) {
            nearbyButton.setEnabled(true);
        }
        if (currentPositionButton != null) {
            currentPositionButton.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshHistory = true;
    }

    /**
     * Marks the request's station on the attached map and returns true. It returns false and
     * leaves the map untouched when there is no request value, no station, or the station sits at
     * 0, 0.
     */
    @Override
    public boolean onMapScreenAttached(BasicMapScreen screen) {
        GeoLocation location = null;
        if (requestModel.getRequestLiveData().getValue() != null) {
            location = requestModel.getRequestLiveData().getValue().getStation();
        }
        if (location == null)
            return false;

        // Only both coordinates being 0 count as no position; for example, latitude 0 with
        // longitude 13.4 is still shown.
        if (location.getLatitude() == 0 && location.getLongitude() == 0)
            return false;

        // The previous overlay is removed first so only one station marker is kept, and any other
        // selection is cleared before this one is selected.
        if (mapLayer != null)
            screen.removeOverlay(mapLayer);
        currentLocation = location;
        mapLayer = screen.addLocationOverlay(currentLocation);
        if (screen.getSelectedLocation() != null) {
            screen.deselectLocation(screen.getSelectedLocation());
        }
        screen.selectLocation(currentLocation);
        MapOptions options = new MapOptions()
                .setCompass(true)
                .setBounds(new GeoPoint[]{currentLocation.getGeoPoint()});
        screen.applyMapOptions(options);
        return true;
    }

    /**
     * Reverses onMapScreenAttached: removes the overlay and deselects the remembered station, then
     * clears both fields so a later attach starts fresh.
     */
    @Override
    public void onMapScreenDetached(BasicMapScreen screen) {
        super.onMapScreenDetached(screen);
        if (mapLayer != null)
            screen.removeOverlay(mapLayer);
        mapLayer = null;
        screen.deselectLocation(currentLocation);
        currentLocation = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces the request in the shared model that the view data and listeners read.
     */
    public void setRequest(StationBoardRequest request) {
        requestModel.setRequest(request);
    }

    /**
     * A single RequestInputController, with the model as time and direction listener, becomes both
     * nowInput and departureToggle, so those two fields are one object. Its time range comes from
     * the app config.
     */
    private void setupRequestHandler() {
        RequestInputController nowButton = new RequestInputBuilder(talnolorContext).withFragment(this)
                .withTimeListener((TimeInputListener) requestModel)
                .withDirectionListener((DirectionInputListener) requestModel)
                .withCompactStyle(compactStyle)
                .build();

        AppConfig appConfig = AppConfig.getInstance();
        nowButton.setTimeRange(appConfig.getRequestTimeStart(),
                appConfig.getRequestTimeEnd());

        nowInput = nowButton;
        departureToggle = nowButton;
    }

    /**
     * Does nothing until setupRequestHandler has set nowInput.
     */
    final void resetInput() {
        if (nowInput != null) {
            nowInput.refresh();
        }
    }

    /**
     * The RequestObserver is passed to postToMainThread rather than run inline.
     */
    private void registerRequestObserver() {
        postToMainThread(new RequestObserver(this));
    }

    private void resetRequest() {
        resetInput();
        registerRequestObserver();
    }

    public StationBoardRequest getRequest() {
        return requestModel.createRequestCopy();
    }

    /**
     * Records a tracking event, then runs a StationCheckedRequest on a new thread using the
     * model's createRequestCopy result. Its SearchResultCallback gets the same activity, stack
     * manager and startOnline flag.
     */
    public void startLocationRequest(Activity activity, ScreenStackManager screenStackManager,
                                     AppServices appServices, boolean startOnline) {
        TrackingManager.trackEvent("stationboard-request-triggered", new TrackingProperty("type",
                "initial"));
        StationCheckedRequest stationCheckedRequest = new StationCheckedRequest(
                activity,
                screenStackManager,
                appServices,
                requestModel.createRequestCopy(),
                new SearchResultCallback(this, activity, screenStackManager, startOnline),
                this,
                "departure"
        );
        new Thread(stationCheckedRequest).start();
    }

    /**
     * searchButton is used without a null check, so every layout variant must contain
     * button_search; the other views are optional.
     */
    private void setupClickListeners() {
        searchButton.setOnSearchListener(new SearchListener(this));

        if (stationInput != null) {
            stationInput.setOnClickListener(new StationInputClickListener(this));
        }

        if (nearbyButton != null) {
            nearbyButton.setOnClickListener(new NearbyLocationClickListener(this));
        }

        if (currentPositionButton != null) {
            currentPositionButton.setOnClickListener(new CurrentPositionClickListener(this));
        }

        if (nowButton != null) {
            nowButton.setOnClickListener(new NowClickListener(this));
        }

        OptionsClickListener optionsClickListener = new OptionsClickListener(this);

        if (optionsToggle != null) {
            optionsToggle.setOnClickListener(optionsClickListener);
        }

        if (optionsText != null) {
            optionsText.setOnClickListener(optionsClickListener);
        }

        if (optionsComplex != null) {
            optionsComplex.setOnClickListener(optionsClickListener);
        }

        if (optionDescription != null) {
            optionDescription.setOnClickListener(optionsClickListener);
            optionDescription.setResetClickListener(new ResetClickListener(this));
            optionDescription.setOnSwipeListener(new UndoSwipeListener(this));
        }
    }

    /**
     * Shows nothing when ViewUtils returns no snackbar. The snackbar's action hands the tap to a
     * PermissionSnackbarListener.
     */
    final void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewUtils.makeSnackbar(rootView, R.string.haf_permission_location_snackbar,
                Snackbar.LENGTH_LONG);
        if (snackbar == null)
            return;

        snackbar.setAction(R.string.haf_permission_location_snackbar_action,
                new PermissionSnackbarListener(this))
                .show();
    }

    /**
     * Opened from OptionsClickListener in text-toggle mode. It uses request code 300, unlike the
     * 100 of the station field's search, and shows no map button.
     */
    final void showStationDialog() {
        LocationSearchFragment stationSearchDialog = new LocationSearchBuilder(getContext(), this,
                requestHandler)
                .withRequestCode(300)
                .withCompactMode(true)
                .withMapButton(false)
                .build();
        getViewNavigator().navigate(stationSearchDialog, this, 7);
    }

    /**
     * The panel gets the same requestModel the screen uses, and is navigated to with code 7 like
     * the search dialogs.
     */
    final void showOptions() {
        StationTableInputPanel stationTableInputPanel = new StationTableInputPanel(this,
                requestModel);
        getViewNavigator().navigate(stationTableInputPanel, this, 7);
    }

    private void toggleMap() {
        if (mapFragment != null && mapFragment.isExpanded()) {
            mapFragment.setExpanded(false);
        } else {
            getViewNavigator().navigate(null, null, 9);
        }
    }

    /**
     * Changes only station, direction and time through their inputs, whereas clearAll replaces the
     * request with new StationBoardRequest(null, null, true). Both then refresh the input and
     * re-register the observer.
     */
    private void clearInput() {
        requestHandler.setLocation(null, 100);

        departureToggle.setDeparture(true);
        nowInput.setTime(null);

        resetRequest();
    }

    private void clearAll() {
        StationBoardRequest stationBoardRequest = new StationBoardRequest(null, null, true);
        requestModel.setRequest(stationBoardRequest);

        resetRequest();
    }

}
