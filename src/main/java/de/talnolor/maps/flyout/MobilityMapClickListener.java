/*
 * Handles every footer button of a location flyout, dispatching on the view id to close the
 * flyout, open the station board, show reachability, start routing from or to the location, toggle
 * the live map station filter or share. It also holds the reachability overlay, created on first
 * use and reused, which LocationFlyout closes and clears. The picker context from
 * setStationContext decides whether routing fills an existing picker or opens a new connection
 * request.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.maps.manager.FlyoutState;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.tiles.ReachabilityOverlay;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

import es.treenovum.desktop_app.ui.R;

class MobilityMapClickListener implements View.OnClickListener {

	private final BasicMapScreen mapScreen;
	private final TalnolorActivityHost app;
	private final GeoLocation location;
	/**
	 * Null until the first reachability tap; LocationFlyout sets it back to null after a
	 * successful close.
	 */
	private ReachabilityOverlay mapDialog;
	private AddressPickListener locationInfo;
	private int locationIndex;
	private int locationOffset;

	MobilityMapClickListener(TalnolorActivityHost app, BasicMapScreen mapScreen, GeoLocation location) {
		this.app = app;
		this.mapScreen = mapScreen;
		this.location = location;
	}

	void setStationContext(AddressPickListener locationInfo, int locationIndex, int locationOffset) {
		this.locationInfo = locationInfo;
		this.locationIndex = locationIndex;
		this.locationOffset = locationOffset;
	}

	void setMapDialog(ReachabilityOverlay dialog) {
		this.mapDialog = dialog;
	}

	ReachabilityOverlay getMapDialog() {
		return mapDialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_map_flyout_mobilitymap_close) {
			mapScreen.setFlyout((MapFlyout) null);
			TrackingManager.trackEvent("mapflyout-closed");
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_stboard) {
			openStationBoard();
			TrackingManager.trackEvent("mapflyout-stationboard-pressed");
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_reachability) {
			// The flyout is forced open before the overlay is shown.
			mapScreen.setFlyoutState(FlyoutState.OPENED);
			openReachability();
			TrackingManager.trackEvent("mapflyout-reachability-enabled");
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_destination) {
			routeTo(null, location);
			TrackingManager.trackEvent("mapflyout-destination-pressed");
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_start) {
			routeTo(location, null);
			TrackingManager.trackEvent("mapflyout-start-pressed");
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_livemap_filter) {
			// Toggles relative to the map screen's current filter state, not the button's selected
			// state.
			setLiveMapFilter(!mapScreen.isStationFilterEnabled(), v);
		} else if (v.getId() == R.id.button_map_flyout_mobilitymap_share) {
			share();
		}
	}

	private void share() {
		ExportManager.createForLocation(app.getContext(), location).export(new ExportHandler(app.getContext()));
	}

	private void openStationBoard() {
		// Type 102 locations are not added to favorites; all others are added before the board
		// opens.
		if (location.getType() != 102) {
			FavoriteManager.add(location);
		}

		CurrentTime now;
		// Same time rule as the embedded board: a concrete time is passed only when
		// REQUEST_NOW_SETS_NOW_MODE is false.
		if (!AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
			now = new CurrentTime();
		} else {
			now = null;
		}
		StationBoardRequest request = new StationBoardRequest(location, now, true);
		LocationRequests.start(app.getActivity(), app.getScreenStack(), app.getSearchRequester(), request, true);
	}

	private void openReachability() {
		if (mapDialog == null) {
			mapDialog = new ReachabilityOverlay(app.getContext(), mapScreen);
		}

		mapDialog.show(location);
	}

	/**
	 * In onClick exactly one argument is set: the start button passes from, the destination button
	 * passes to.
	 */
	private void routeTo(GeoLocation from, GeoLocation to) {
		GeoLocation localFrom = GeoLocation.copy(from);
		GeoLocation localTo = GeoLocation.copy(to);

		// Abort if both are null.
		if (localFrom == null && localTo == null) {
			return;
		}

		// With a picker context, from is passed with locationIndex and to with locationOffset.
		// Example: the start button with index 0 picks the copied location at 0.
		if (locationInfo != null) {
			if (localFrom != null) {
				locationInfo.onLocationPicked(localFrom, locationIndex);
			}

			if (localTo != null) {
				locationInfo.onLocationPicked(localTo, locationOffset);
			}
		} else {
			ConnectionRequestBuilder builder = new ConnectionRequestBuilder();
			ConnectionRequest request = builder.getRequest();
			// Focus stays 200 when a start is set; with only a destination the target is set and
			// focus becomes 100.
			int focus = 200;

			// If no "from" is available use "to".
			if (localFrom != null) {
				request.setStart(localFrom);
			} else {
				request.setTarget(localTo);
				focus = 100;
			}

			builder.setRequest(request);
			ConnectionRequestScreen.show(app.getScreenStack(), app, request, true, focus, false, false);
		}
	}

	private void setLiveMapFilter(boolean value, @NonNull View v) {
		mapScreen.setStationFilterEnabled(value);
		mapScreen.announce(value ? R.string.haf_descr_map_livemap_stationfilter_on : R.string.haf_descr_map_livemap_stationfilter_off);

		LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();

		if (liveMap != null && liveMap.getStationFilter() && liveMap.getStationFilterAsButton()) {
			// Only in button mode does the tapped button's selected state mirror the filter.
			v.setSelected(value);
		}
	}
}
