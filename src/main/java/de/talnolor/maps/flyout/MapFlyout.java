/*
 * Base for map flyouts: subclasses supply a type, a header view and optional content view,
 * fragment and footer, and react to hooks for visibility, expand, collapse, reset and destroy. The
 * base keeps the picker context passed to setLocation for subclasses. onExpanded and onCollapsed
 * send tracking events, so overrides call super.
 */
package de.talnolor.maps.flyout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import de.talnolor.data.TalnolorDataTypes.FlyoutType;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.tracking.TrackingManager;

public abstract class MapFlyout {
	protected Context context;
	protected AddressPickListener locationInfo;
	protected int locationIndex;
	protected int locationOffset;
	private FlyoutController mapManager;

	public MapFlyout(Context context) {
		this.context = context;
	}

	public String getTypeName() {
		// Example: FlyoutType.LOCATION gives "location"; LocationFlyout overrides this.
		return getType().name().toLowerCase();
	}


	@NonNull
	abstract public FlyoutType getType();

	public boolean hasContent() {
		// Counts only the content view, so a flyout whose content is just a fragment reports
		// false.
		return getContentView() != null;
	}

	@NonNull
	public abstract View getHeaderView();

	public abstract View getContentView();

	public abstract Fragment getFragment();

	public abstract View getFooterView();

	public int[] getExtraOffsets() {
		return new int[0];
	}

	public final void setMapManager(FlyoutController manager) {
		this.mapManager = manager;
	}

	public void onVisibilityChanged(boolean visible) {
	}

	public void onExpanded() {
		TrackingManager.trackEvent("mapflyout-expanded");
	}

	public void onCollapsed() {
		TrackingManager.trackEvent("mapflyout-collapsed");
	}

	public void onReset() {
	}

	public void setLocation(@Nullable AddressPickListener locationInfo, int locationIndex, int locationOffset) {
		this.locationInfo = locationInfo;
		this.locationIndex = locationIndex;
		this.locationOffset = locationOffset;
	}

	public void onDestroy() {}
}
