/*
 * Builds the flyout shown for a tapped map location: a header view, a footer of action buttons and
 * one content variant. The content is chosen once at construction: an event list if events exist
 * for the location, else data grids and an external link button, else a web page or, for type 1
 * locations, an embedded station board. Loading is deferred to expansion, which loads the web page
 * or starts the board search, while collapse blanks the page again. Footer buttons share one
 * MobilityMapClickListener, whose reachability overlay is closed on visibility change and reset.
 */
package de.talnolor.maps.flyout;

import android.annotation.SuppressLint;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes.FlyoutType;
import de.talnolor.data.Info;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Segment;
import de.talnolor.data.SegmentList;
import de.talnolor.data.TimeGrid;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.location.LocationViewModel;
import de.talnolor.location.stationtable.BoardModeSettings;
import de.talnolor.location.stationtable.StationTableFragment;
import de.talnolor.location.stationtable.StationTableDirectionViewModel;
import de.talnolor.maps.info.MapInformationProvider;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.push.UrlBuilder;
import de.talnolor.ui.events.EventListAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.DynamicDataGridLayout;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationHeaderViewModel;
import de.talnolor.utils.ThrottledRequestFetcher;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Iterator;
import java.util.List;

/**
 * location flyout for station and event flyouts
 */
public class LocationFlyout extends MapFlyout {

	final GeoLocation location;
	final BasicMapScreen mapScreen;
	final TalnolorActivityHost app;
	LocationView locationView;
	private MobilityMapClickListener buttonListener;
	private View footerView;
	private WebView webView;
	private StationTableFragment stationFragment;
	private StationTableDirectionViewModel stationTable;
	private LinearLayout externalContainer;
	/**
	 * Ensures the station board search runs only on the first expansion.
	 */
	private boolean searchStarted;
	private CustomListView listView;
	private List<Segment> events;
	private String webUrl;

	/**
	 * Package visible so ProgressWebChromeClient can update them; both are set only when
	 * setupWebView finds a URL.
	 */
	ViewGroup contentGroup;
	ProgressBar progressBar;

	LocationHeaderViewModel viewModel;

	public LocationFlyout(TalnolorActivityHost app, @NonNull GeoLocation location, @NonNull BasicMapScreen mapScreen) {
		this(app, location, mapScreen, null);
	}

	public LocationFlyout(TalnolorActivityHost app, @NonNull GeoLocation location, @NonNull BasicMapScreen mapScreen, SegmentList segmentList) {
		super(app.getContext());
		this.app = app;
		this.location = location;
		this.mapScreen = mapScreen;
		// Created before setupFooter, which attaches it to every shown footer button.
		this.buttonListener = new MobilityMapClickListener(app, mapScreen, location);

		// Events are taken only when a segment list is given; a non-null events list selects the
		// event list content.
		if (segmentList != null) {
			this.events = segmentList.getSegmentsFor(location);
		}

		// Order matters: setupContent must run before setupLocationView, because canShowContent
		// reads listView and stationFragment, which setupContent creates.
		setupFooter();
		setupContent();
		setupLocationView();

		MapInformationProvider mapInformationProvider = mapScreen.getInformationProvider();
		// The information provider receives the location only when it is both enabled and active.
		if (mapInformationProvider != null && mapInformationProvider.isEnabled()) {
			if (mapInformationProvider.isActive()) {
				mapInformationProvider.setLocation(location);
			}
		}
	}


	private void setupLocationView() {
		locationView = new LocationView(context);
		viewModel = new LocationHeaderViewModel(context, location);
		// Computed once here and recomputed in onCollapsed.
		viewModel.setHasContent(canShowContent());
		viewModel.setExpanded(false);
		locationView.setViewModel(viewModel);

		// Fetches the current position; LocationViewModelListener writes it into the view model
		// and refreshes the header.
		ThrottledRequestFetcher fetcher = new ThrottledRequestFetcher(context);
		fetcher.fetch(new LocationViewModelListener(this));
	}

	private void setupFooter() {
		footerView = View.inflate(app.getContext(), R.layout.haf_flyout_mobilitymap_location_footer, null);

		View button;

		button = footerView.findViewById(R.id.button_map_flyout_mobilitymap_close);
		if (button != null) {
			button.setOnClickListener(buttonListener);
		}

		// Station filter, traced: filter configured and not in button mode, the filter is enabled
		// at once; in button mode with the live map active, nothing is enabled and the filter
		// button is shown; in button mode with the live map inactive, the filter is enabled and
		// the button stays hidden.
		LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
		boolean liveMapFilter = liveMap != null && liveMap.getStationFilter();
		boolean liveMapFilterAsButton = false;
		if (liveMapFilter && liveMap.getStationFilterAsButton()) {
			liveMapFilterAsButton = mapScreen.isLiveMapActive();
		}
		if (liveMapFilter && !liveMapFilterAsButton) {
			mapScreen.setStationFilterEnabled(true);
		}

		// Ends up true if at least one counted button is still visible; the close button is not
		// counted. The first call assigns, every later call ORs in its result.
		boolean visible;
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_stboard, !AppConfig.getInstance().isStationBoardDisabled() && location.getType() == 1);
		// Reachability needs both conditions: this line sets visibility from the reachability
		// setting, then setButtonVisible hides it when the location is not routable. Example:
		// setting present but not routable gives GONE and false.
		ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_reachability), mapScreen.getMapConfig().getReachability() != null);
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_reachability, location.isRoutable()) || visible;
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_as_destination, !AppConfig.getInstance().isConnectionPlannerDisabled() && location.isRoutable()) || visible;
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_as_start, !AppConfig.getInstance().isConnectionPlannerDisabled() && location.isRoutable()) || visible;
		ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_livemap_filter), liveMapFilterAsButton);
		// Passing true only wires the listener and reports the visibility the line above set; the
		// share button below works the same way.
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_livemap_filter, true) || visible;

		ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_share), AppConfig.getInstance().isShareEnabled());
		visible = setButtonVisible(R.id.button_map_flyout_mobilitymap_share, true) || visible;

		// hide the footer if none of its buttons is visible
		if (!visible) {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false when the id is absent from the layout. With show true the button keeps its
	 * current visibility and gets the shared listener; with show false it is hidden. The result is
	 * its visibility afterwards.
	 */
	private boolean setButtonVisible(@IdRes int id, boolean show) {
		View button = footerView.findViewById(id);

		if (button == null) {
			return false;
		}

		if (show) {
			button.setOnClickListener(buttonListener);
		} else {
			button.setVisibility(View.GONE);
		}

		return button.getVisibility() == View.VISIBLE;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupContent() {
		// Priority: events, then data grids or an external link, then, unless the station table is
		// hidden by the flyout settings, a web view, then a station board for type 1 locations.
		if (events != null) {
			showEventList();
		} else if ((location.getDataGrids() != null && !location.getDataGrids().isEmpty())
				|| location.getExternalLink() != null) {

			showExternalContent();
		} else {
			// Returning here leaves all content fields null, so getContentView and getFragment
			// both return null.
			if (isStationTableHidden()) {
				return;
			}

			// if there is no webview, we use the normal callboard
			if (!setupWebView() && location.getType() == 1) {
				CurrentTime now;
				// With REQUEST_NOW_SETS_NOW_MODE false a concrete current time is passed; with it
				// true, the default, the request gets null.
				if (!AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
					now = new CurrentTime();
				} else {
					now = null;
				}

				StationBoardRequest request = new StationBoardRequest(location, now, true);
				stationFragment = new StationTableFragment();
				BoardModeSettings settings;
				// Unless persistent settings are requested, board settings come from
				// flyout-specific config keys, with countdown off and grouping on by default;
				// otherwise null is passed.
				if (!AppConfig.getInstance().getBoolean("STATION_FLYOUT_USE_PERSISTENT_SETTINGS", false)) {
					settings = new BoardModeSettings(
							AppConfig.getInstance().getBoolean("STATION_FLYOUT_COUNTDOWN_DEPARTURES", false),
							AppConfig.getInstance().getBoolean("STATION_FLYOUT_GROUPED_DEPARTURES", true)
					);
				} else {
					settings = null;
				}
				// The table is built now, but no search runs until onExpanded.
				stationTable = new LocationViewModel(context, settings, request, null).getTable(true);
				stationFragment.setViewModel(stationTable);
				stationFragment.setSourceFragments(mapScreen, mapScreen);
			}
		}
	}

	private void showEventList() {
		listView = new CustomListView(context);
		EventListAdapter adapter = new EventListAdapter(context);
		adapter.setEvents(events);
		listView.setAdapter(adapter);
		// Item taps open event details through StationItemClickListener.
		listView.setOnItemClickListener(new StationItemClickListener(this));
	}


	private void showExternalContent() {
		externalContainer = new LinearLayout(app.getContext());
		externalContainer.setOrientation(LinearLayout.VERTICAL);
		// Every grid of every list in the location's data grid map becomes its own
		// DynamicDataGridLayout, stacked vertically in map iteration order.
		if (location.getDataGrids() != null && !location.getDataGrids().isEmpty()) {
			Iterator<List<TimeGrid>> timeGridListIterator = location.getDataGrids().values().iterator();
			while (timeGridListIterator.hasNext()) {
				for (TimeGrid grid : timeGridListIterator.next()) {
					DynamicDataGridLayout layout = new DynamicDataGridLayout(app.getContext());
					layout.setDataGrid(grid);
					externalContainer.addView(layout);
				}
			}
		}
		if (location.getExternalLink() != null) {
			Info externalLink = location.getExternalLink();
			// Inflated with the container as parent for layout params but not attached; addView
			// attaches it below the grids.
			Button buttonExternalContent = (Button) LayoutInflater.from(context).inflate(R.layout.haf_flyout_external_content_button, externalContainer, false);
			buttonExternalContent.setText(externalLink.getLabel());
			buttonExternalContent.setOnClickListener(new ExternalLinkClickListener(this, externalLink));
			externalContainer.addView(buttonExternalContent);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private boolean setupWebView() {
		// A URL from the location wins; the STBOARD_WEBVIEW template is used only for type 1
		// locations without one, with ${input} replaced by the external id before localizing.
		webUrl = location.getWebUrl();
		if (TextUtils.isEmpty(webUrl)) {
			if (location.getType() == 1 && AppConfig.getInstance().contains("STBOARD_WEBVIEW")) {
				webUrl = AppConfig.getInstance().getString("STBOARD_WEBVIEW", "");
				if (!TextUtils.isEmpty(webUrl)) {
					webUrl = webUrl.replace("${input}", location.getExternalId() + "");
					webUrl = UrlBuilder.localize(app.getContext(), webUrl);
				}
			}
		}

		// Only the container is built here; the real URL is loaded in onExpanded.
		if (!TextUtils.isEmpty(webUrl)) {
			webView = new WebView(app.getContext());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			// set empty url to make sure the page is already created (for javascript)
			webView.loadUrl("about:blank");
			contentGroup = new FrameLayout(context);
			contentGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			contentGroup.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// The progress bar sits centered over the web view in the same FrameLayout;
			// ProgressWebChromeClient toggles it.
			progressBar = (ProgressBar) View.inflate(app.getContext(), R.layout.haf_view_progress_indeterminate, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			contentGroup.addView(progressBar, params);

			webView.setWebChromeClient(new ProgressWebChromeClient(this));
			return true;
		}
		return false;
	}

	/**
	 * whether the location has content that can be shown
	 *
	 * @return true if we have something to show
	 */
	private boolean canShowContent() {
		// listView and stationFragment are non-null only after setupContent; the other checks read
		// the location and config directly.
		return (listView != null || (location.getDataGrids() != null && !location.getDataGrids().isEmpty()) || location.getExternalLink() != null || (!TextUtils.isEmpty(location.getWebUrl()))
				|| (location.getType() == 1 && AppConfig.getInstance().contains("STBOARD_WEBVIEW"))
				|| stationFragment != null);

	}

	public void setIcon(@DrawableRes int id) {
		// Does nothing before setupLocationView creates the view model; the view model is
		// reassigned to the header so it picks up the new icon.
		if (viewModel != null) {
			viewModel.setIcon(ContextCompat.getDrawable(context, id));
			locationView.setViewModel(viewModel);
		}
	}

	@NonNull
	@Override
	public FlyoutType getType() {
		return FlyoutType.LOCATION;
	}

	@Override
	public String getTypeName() {
		// Event flyouts report "event"; an empty event list falls back to the location's type
		// name.
		if (events != null && events.size() > 0) {
			return "event";
		}
		return location.getTypeName();
	}

	@NonNull
	@Override
	public View getHeaderView() {
		return locationView;
	}

	@Override
	public View getContentView() {
		// Only one content variant is built, so these checks follow setupContent's priority; a
		// station board has no content view and comes through getFragment.
		if (listView != null) {
			return listView;
		}

		if (externalContainer != null) {
			return externalContainer;
		}

		if (contentGroup != null) {
			return contentGroup;
		}

		return null;
	}

	@Override
	public boolean hasContent() {
		// Defers to the base check of the built content view or fragment.
		return super.hasContent();
	}

	@Override
	public Fragment getFragment() {
		return stationFragment;
	}

	@Override
	public View getFooterView() {
		return footerView;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);

		LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();

		// The filter is switched off when it is configured and either not in button mode or
		// currently enabled.
		boolean liveMapFilterIsVisible = liveMap != null && liveMap.getStationFilter() && (!liveMap.getStationFilterAsButton() || mapScreen.isStationFilterEnabled());

		if (liveMapFilterIsVisible) {
			mapScreen.setStationFilterEnabled(false);
		}

		// The dialog reference is dropped only when close() reports success; otherwise it is kept.
		if (buttonListener.getMapDialog() != null && buttonListener.getMapDialog().close()) {
			buttonListener.setMapDialog(null);
		}
	}

	@Override
	public void onExpanded() {
		super.onExpanded();

		// Loads the page on each expansion; otherwise starts the board search once, preferring
		// online data.
		if (webView != null && !TextUtils.isEmpty(webUrl)) {
			webView.loadUrl(webUrl);
		} else if (stationFragment != null && !searchStarted) {
			searchStarted = true;
			stationTable.getSearcher().search(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED, false);
		}
		viewModel.setExpanded(true);
		locationView.setViewModel(viewModel);
	}

	@Override
	public void onCollapsed() {
		super.onCollapsed();
		if (webView != null) {
			// Blanking the page on collapse means it reloads on the next expansion.
			webView.loadUrl("about:blank");
		}

		viewModel.setHasContent(canShowContent());
		viewModel.setExpanded(false);
		locationView.setViewModel(viewModel);
	}

	@Override
	public void onReset() {
		super.onReset();

		if (buttonListener.getMapDialog() != null && buttonListener.getMapDialog().close()) {
			buttonListener.setMapDialog(null);
		}
	}

	private boolean isStationTableHidden() {
		// A missing map config or missing flyout settings means the table is shown.
		return mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getFlyoutSettings() != null && mapScreen.getMapConfig().getFlyoutSettings().getHideFlyoutStationtable();
	}

	@Override
	public void setLocation(@Nullable AddressPickListener locationInfo, int locationIndex, int locationOffset) {
		super.setLocation(locationInfo, locationIndex, locationOffset);
		// Reads the fields the base class has just stored, so super must run first.
		buttonListener.setStationContext(locationInfo, this.locationIndex, this.locationOffset);
	}
}
