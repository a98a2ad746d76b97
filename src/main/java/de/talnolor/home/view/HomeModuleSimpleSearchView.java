package de.talnolor.home.view;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.PermissionChecker;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestManager;
import de.talnolor.location.lookup.LocationProvider;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.OnOnlineSearchStateListener;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Implementation of an home-module view listening to location updates and
 * inserting the received location into the start-input.<p>
 * <p>
 * If "HOME_MODUL_SIMPLESEARCH_START_HERE" is false this module will work as a simple input for a start and destination.
 * Otherwise the module will listen to the current position and changes it.
 */
public class HomeModuleSimpleSearchView extends HomeModuleView implements View.OnClickListener, ConnectionLoadListener,
        OnOnlineSearchStateListener {

    /**
     * The minimum distance to the last refresh that must be reached to insert the new location into the start-field.<br>
     * This value is only used if HOME_MODUL_SIMPLESEARCH_START_HERE is true.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static int locationRefreshDeviation;

    static {
        // With the default of 0 every found position counts as moved, because a distance is never
        // below 0 metres.
        int defaultRefreshDeviation = 0;
        // Read once when the class is loaded, so later config changes are not picked up until the
        // process restarts.
        locationRefreshDeviation = AppConfig.getInstance().getInt("HOME_MODUL_SIMPLESEARCH_LOCATION_REFRESH_DEVIATION", defaultRefreshDeviation);
    }

    private TextView startInput;
    private TextView targetInput;
    private ImageButton currentPositionButton;
    private TalnolorActivityHost app;
    private LocationProvider locationProvider;
    private PermissionChecker permissionChecker;
    /**
     * The current location. This variable is only used if HOME_MODUL_SIMPLESEARCH_START_HERE is true.
     */
    private LocationResult location;

    public HomeModuleSimpleSearchView(Context context) {
        super(context);
        init();
    }

    public HomeModuleSimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleSimpleSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * inflateLayout must run first, because every lookup below goes through contentView.
     */
    private void init() {
        permissionChecker = new PermissionChecker(getContext());
        inflateLayout(R.layout.haf_view_home_module_simple_search);
        startInput = (TextView) contentView.findViewById(R.id.input_start);
        targetInput = (TextView) contentView.findViewById(R.id.input_target);
        currentPositionButton = (ImageButton) contentView.findViewById(R.id.button_current_position);
        OnlineOfflineSearchButton searchButton = (OnlineOfflineSearchButton) contentView.findViewById(R.id.button_search);

        startInput.setOnClickListener(this);
        targetInput.setOnClickListener(this);
        currentPositionButton.setOnClickListener(this);

        // The search button may be absent from the layout, so it is only wired when found.
        if (searchButton != null) {
            searchButton.setOnSearchListener(this);
        }
    }

    /**
     * Must be called before any click or location callback, since those use app and
     * locationProvider.
     */
    public void setApp(TalnolorActivityHost app, HomeFragment fragment) {
        this.app = app;
        locationProvider = new LocationProvider(app.getContext());
    }

    @Override
    public void onClick(View view) {
        // Only this module's own inputs are tracked as a module press.
        if (view == startInput || view == targetInput || view == currentPositionButton) {
            trackModulePressed();
        }
        if (view == startInput) {
            // Start the location search for the start-field.
            startConnectionSearch(false);
        } else if (view == targetInput) {
            // Start the location search for the destination-field.
            startConnectionSearch(true);
        } else if (view == currentPositionButton) {
            // Set the current position as the start location and create a search for it.
            searchCurrentPosition();
        }
    }

    /**
     * Will start the locationsearch for the given field (start or target).
     *
     * @param asTarget true to search the target location, false to search the start location.
     */
    private void startConnectionSearch(boolean asTarget) {
        // Create an empty connection request with auto search enabled.
        ConnectionRequest req = new ConnectionRequestBuilder(true, false).build();
        // Time and both endpoints are cleared after build, so only what is set below reaches the
        // request screen.
        req.setTime((CurrentTime) null);
        req.setAutoSearch(true);
        req.setFrom((GeoLocation) null);
        req.setTo((GeoLocation) null);

        // Only a target search with START_HERE on and a known position prefills the start. The
        // label is whatever the start field shows at that moment.
        if (asTarget && AppConfig.getInstance().getBoolean("HOME_MODUL_SIMPLESEARCH_START_HERE", false)) {
            if (location != null) {
                // Use the current position as the start-location.
                GeoLocation pos = new GeoLocation(startInput.getText().toString(), location.getLatitude(), location.getLongitude());
                pos.setType(2);
                req.setFrom(pos);
            }
        }

        ConnectionRequestScreen screen = new ConnectionRequestScreen(app);
        // The two codes are mirrored, 100/200 for the start field and 200/100 for the target. Keep
        // the pair consistent when adding another field.
        int requestCode = asTarget ? 200 : 100;
        int replyCode = asTarget ? 100 : 200;
        screen.setConnectionAt(req, replyCode);

        ItemSelectionListener searchCallback = new ItemSelectionListener(app, screen, screen, screen.getRequestOptions());

        LocationSearchBuilder builder = new LocationSearchBuilder(app.getContext(), screen, searchCallback)
                .withRequestCode(requestCode)
                .withFocusInput()
                .withHint(getContext().getString(asTarget ? R.string.haf_hint_target : R.string.haf_hint_start))
                .withFavoriteButton(true);
        // The map and history buttons are offered for the start field only.
        if (!asTarget) {
            builder.withMapButton(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_POS", true));
            builder.withHistoryButton(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_TRIP", false));
        }

        LocationSearchFragment fragment = builder.build();
        fragment.setTitleText(getContext().getString(asTarget ? R.string.haf_hint_target : R.string.haf_hint_start));

        // The request screen goes on the stack before the search fragment, because the fragment is
        // shown with that screen as its second argument.
        if (!AppInfo.screen) {
            app.getScreenStack().pushScreen(screen, null, "connection", 12);
        } else {
            app.getScreenStack().showScreen(screen, null, "connection", 12);
        }
        app.getScreenStack().showScreen(fragment, screen, "connection", 7);
    }

    private void searchCurrentPosition() {
        ConnectionRequest req = new ConnectionRequest(null, null, null);
        // Without the permission a snackbar is shown, but the request screen still opens with an
        // empty start.
        if (permissionChecker.isGranted()) {
            req.setFrom(CurrentLocationProvider.getLocation(app.getContext()));
            // Starts a position fix, so the current position is known when the search runs.
            RequestManager.getInstance(app.getContext()).requestPosition(result -> { });
        } else {
            showLocationPermissionSnackbar();
        }
        ConnectionRequestScreen screen = new ConnectionRequestScreen(app);
        screen.setConnectionAt(req, 200);

        app.getScreenStack().showScreen(screen, null, "connection", 12);
    }

    @Override
    public void onStateChanged(View view, boolean isOnline) {
        trackModulePressed();
        ConnectionRequestScreen screen = new ConnectionRequestScreen(app);
        app.getScreenStack().showScreen(screen, null, "connection", 12);
    }

    private void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewUtils.makeSnackbar(contentView, R.string.haf_permission_location_snackbar, 0);
        // makeSnackbar may return null, in which case no hint is shown.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_permission_location_snackbar_action, new SimpleSearchClickListener(this)).show();
        }
    }

    @Override
    public void onConnectionsLoaded(LocationResult location, LocationSearchState mode, boolean onlyAccurate) {
        /*
         * Update the start input with the current position when a refresh is requested
         * or the position moved at least the refresh deviation since the last update.
         */
        AppConfig appConfig = AppConfig.getInstance();
        // Does nothing unless START_HERE is on. States other than FOUND leave the stored position
        // as it was.
        if (appConfig.getBoolean("HOME_MODUL_SIMPLESEARCH_START_HERE", false)) {
            if (mode == LocationSearchState.FOUND) {

                // The distance must be taken before the assignment below, or the new position
                // would be compared with itself. The first fix always counts as updated.
                boolean updated = this.location == null
                        || GeoUtils.distanceMeters(this.location.getPosition(), location.getPosition()) >= locationRefreshDeviation;
                this.location = location;

                // onlyAccurate forces an address lookup even without movement. lastRefreshTime is
                // reset so isRefreshDue counts from here.
                if (onlyAccurate || updated) {
                    lastRefreshTime = new CurrentTime();
                    locationProvider.requestLocation(this.location.getPosition(), 98, new SimpleSearchTextHolder(this, startInput));
                }
            }
        }
    }

    final void updateContentDescriptions() {
        // An empty field keeps its previous content description.
        if (!TextUtils.isEmpty(startInput.getText())) {
            startInput.setContentDescription(getContext().getString(R.string.haf_descr_connectionrequestscreen_trip_from, startInput.getText()));
        }
        if (!TextUtils.isEmpty(targetInput.getText())) {
            targetInput.setContentDescription(getContext().getString(R.string.haf_descr_connectionrequestscreen_trip_to, targetInput.getText()));
        }
    }
}
