/*
 * Hosts a BasicMapScreen fragment inside a home module. If no map screen exists, a
 * MapScreenRunnable is started on a new thread; otherwise the existing screen is placed into the
 * attached manager. A FOUND location result zooms the map to that point when the map is ready, and
 * is always stored in foundLocation.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.LocationResult;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;

import es.treenovum.desktop_app.ui.R;

/**
 * Basic Map View.
 */
public class HomeModuleMapView extends HomeModuleView implements FragmentAttachable, ConnectionLoadListener {

	TalnolorActivityHost app;
	BasicMapScreen mapScreen;
	GeoPoint foundLocation = null;
	private FragmentManager fragmentManager;

	public HomeModuleMapView(Context context) {
		super(context);
		init();
	}

	public HomeModuleMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_map);
	}

	public void setApp(TalnolorActivityHost app) {
		this.app = app;
	}

	@Override
	public void attachFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		if (mapScreen == null) {
			new Thread(new MapScreenRunnable(this)).start();
		} else {
			addMapFragment();
		}
	}

	final void addMapFragment() {
		// The transaction is skipped when the map screen, the manager or the content view is
		// missing, or when the manager is already destroyed.
		if (mapScreen == null
				|| fragmentManager == null
				|| fragmentManager.isDestroyed()
				|| contentView == null) {
			return;
		}
		fragmentManager.beginTransaction().disallowAddToBackStack()
				.replace(R.id.home_module_map_fragment, mapScreen)
				.commitAllowingStateLoss();
		// Runs the replace synchronously, so refreshData sees the map fragment already added.
		fragmentManager.executePendingTransactions();
		refreshData();
	}

	@Override
	public void onConnectionsLoaded(LocationResult locationResult, LocationSearchState loadState, boolean messagesOnly) {
		if (loadState == LocationSearchState.FOUND) {
			// Bounds made from a single geo point focus the map on the found position. Before the
			// map exists, only foundLocation is updated.
			if (mapScreen != null && contentView != null) {
				mapScreen.setMapOptions(new MapOptions().setBounds(new GeoPoint[]{locationResult.getGeoPoint()}));
			}
			// foundLocation is rebuilt from latitude and longitude on every FOUND result, whether
			// or not the map exists.
			foundLocation = new GeoPoint(locationResult.getLatitude(), locationResult.getLongitude());
		}
	}
}
