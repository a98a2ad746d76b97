/*
 * Builds the flyout that shows a station list fragment under a header with close, expand and
 * collapse icons. On construction it registers a camera listener with the map screen and a
 * shortcut listener with the list fragment, and either event closes the flyout. The expand and
 * collapse icons are swapped as the flyout opens and closes, and any visibility change unregisters
 * both listeners.
 */
package de.talnolor.maps.flyout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.data.TalnolorDataTypes.FlyoutType;
import de.talnolor.maps.manager.MapModeController;
import de.talnolor.maps.overlay.ShortcutChangeListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.StationListFragment;

import es.treenovum.desktop_app.ui.R;

public class ListFlyout extends MapFlyout {

	BasicMapScreen mapScreen;
	FlyoutMapListener mapListener;

	private ImageView expandIcon;
	private ImageView collapseIcon;
	private StationListFragment listFragment;
	private View headerView;

	public ListFlyout(Context context, @NonNull BasicMapScreen mapScreen, @NonNull MapModeController mapModeController) {
		super(context);
		this.mapScreen = mapScreen;
		// Kept in a field because onVisibilityChanged must remove this same instance from the map
		// screen.
		this.mapListener = new FlyoutMapListener(this);
		mapScreen.addMapListener(mapListener);
		listFragment = new StationListFragment(context, mapScreen, mapModeController);
		listFragment.setMapListener(new FlyoutDismissListener(this));

		headerView = View.inflate(context, R.layout.haf_flyout_listview_header, null);
		bindHeaderViews();
	}


	private void bindHeaderViews() {
		View button = headerView.findViewById(R.id.image_map_flyout_train_close);
		if (button != null) {
			button.setOnClickListener(new CloseClickListener(this));

		}

		// Starts collapsed, with the expand icon shown and the collapse icon hidden; onExpanded
		// and onCollapsed swap them. Each icon may be absent from the layout, hence the null
		// checks.
		expandIcon = headerView.findViewById(R.id.image_map_flyout_train_expand);
		if (expandIcon != null) {
			expandIcon.setVisibility(View.VISIBLE);
		}

		collapseIcon = headerView.findViewById(R.id.image_map_flyout_train_collapse);
		if (collapseIcon != null) {
			collapseIcon.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public FlyoutType getType() {
		return FlyoutType.LIST;
	}

	@Override
	public View getContentView() {
		// No content view, so the base hasContent returns false; the list is supplied through
		// getFragment instead.
		return null;
	}

	@NonNull
	@Override
	public View getHeaderView() {
		return headerView;
	}

	@Override
	public Fragment getFragment() {
		return listFragment;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public void onExpanded() {
		super.onExpanded();
		if (expandIcon != null) {
			expandIcon.setVisibility(View.GONE);
		}

		if (collapseIcon != null) {
			collapseIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCollapsed() {
		super.onCollapsed();
		if (expandIcon != null) {
			expandIcon.setVisibility(View.VISIBLE);
		}

		if (collapseIcon != null) {
			collapseIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		// Runs for every visibility change, shown or hidden, detaching both dismiss listeners.
		mapScreen.removeMapListener(mapListener);
		listFragment.setMapListener((ShortcutChangeListener) null);
	}

}
