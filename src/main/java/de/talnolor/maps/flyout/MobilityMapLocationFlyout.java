/*
 * Shows a map flyout for a GeoLocation. Its header is a LocationView bound to a
 * LocationFlyoutViewModel, which is refreshed whenever the throttled fetcher delivers the current
 * position. Its footer has a close button and up to three action buttons chosen by mapActionFlags
 * and app config, all handled by one MobilityMapClickListener. setLocation passes the
 * address-picker context on to that listener. There is no content view.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.ThrottledRequestFetcher;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Flyout which shows information about an {@link GeoLocation} on Any map screen.
 *
 */
public class MobilityMapLocationFlyout extends MapFlyout {

    private final GeoLocation location;
    private final TalnolorActivityHost appContext;

    private View footerView;
    /**
     * One listener serves the close button and every enabled action button.
     */
    private MobilityMapClickListener footerListener;

    private LocationView locationView;
    private LocationViewModel viewModel;


    public MobilityMapLocationFlyout(TalnolorActivityHost appContext, @NonNull GeoLocation location, @NonNull BasicMapScreen mapScreen, int mapActionFlags) {
        super(appContext.getContext());
        this.appContext = appContext;
        this.location = location;
        footerListener = new MobilityMapClickListener(appContext, mapScreen, location);
        initViews();
        setupFooter(mapActionFlags);
    }

    private void initViews() {
        locationView = new LocationView(context);
        viewModel = new LocationFlyoutViewModel(this, context, location);
        locationView.setViewModel(viewModel);

        ThrottledRequestFetcher requestFetcher = new ThrottledRequestFetcher(context);
        // Each position result refreshes the view model's current location and redraws the
        // location view.
        requestFetcher.fetch(this::updateLocation);
    }

    private void updateLocation(LocationResult result) {
        // A null result clears the current location instead of keeping a stale one.
        viewModel.setCurrentLocation(result != null ? result.getLocation() : null);
        if (locationView != null) {
            locationView.refresh();
        }
    }

    private void setupFooter(int mapActionFlags) {
        footerView = View.inflate(appContext.getContext(), R.layout.haf_flyout_mobilitymap_location_footer, null);

        // close button
        View closeButton = footerView.findViewById(R.id.button_map_flyout_mobilitymap_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(footerListener);
        }

        final AppConfig appConfig = AppConfig.getInstance();
        final boolean onBasicStation = !appConfig.hideRouteButtonsInFlyout();
        // Flag bits: 4 enables the station board, 1 start and 2 destination. Example: flags 5
        // allow the station board and start but not destination; the route buttons also need a
        // routable location and route buttons enabled in config.
        final boolean showStationInfo = hasFlag(mapActionFlags, 4) && !appConfig.hideStationBoardInFlyout();
        final boolean withFrom = hasFlag(mapActionFlags, 1) && onBasicStation && location.isRoutable();
        final boolean withTo   = hasFlag(mapActionFlags, 2) && onBasicStation && location.isRoutable();
        boolean hasButton = false;
        // The station board button needs location type 1 unless the config enables station boards
        // for all locations.
        hasButton |= setupButton(R.id.button_map_flyout_mobilitymap_stboard, showStationInfo && (location.getType() == 1 || MainConfig.getInstance().isStationBoardForAllLocations()));
        hasButton |= setupButton(R.id.button_map_flyout_mobilitymap_as_destination, withTo);
        hasButton |= setupButton(R.id.button_map_flyout_mobilitymap_as_start, withFrom);

        // These three buttons are always hidden in this flyout.
        ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_reachability), false);
        ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_livemap_filter), false);
        ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_share), false);

        // The whole footer is hidden when no button ended up visible.
        if (!hasButton) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the listener only when the action applies, and returns true only if the button exists
     * and is now visible.
     */
    private boolean setupButton(@IdRes int id, boolean withAction) {
        View button = footerView.findViewById(id);
        if (button == null) {
            return false;
        }
        if (withAction) {
            button.setOnClickListener(footerListener);
        }
        ViewUtils.setVisible(button, withAction);
        return button.getVisibility() == View.VISIBLE;
    }

    @NonNull
    @Override
    public TalnolorDataTypes.FlyoutType getType() {
        return TalnolorDataTypes.FlyoutType.LOCATION;
    }

    public String getTitle() {
        return location.getName();
    }

    @NonNull
    @Override
    public View getHeaderView() {
        return locationView;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void setLocation(@Nullable AddressPickListener client, int outerIndex, int insideIndex) {
        super.setLocation(client, outerIndex, insideIndex);
        // Reads the inherited locationIndex and locationOffset after super.setLocation has run, so
        // this call must stay after it.
        footerListener.setStationContext(client, locationIndex, locationOffset);
    }

    @Override
    public int[] getExtraOffsets() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * True only when every bit of flag is set. Example: flags 6 with flag 4 gives true, and with
     * flag 1 gives false.
     */
    private boolean hasFlag(int mapActionFlags, int flag) {
        return (mapActionFlags & flag) == flag;
    }

}
