/*
 * Fragment screen for a station board, driven by a LocationViewModel: tabs for departures,
 * arrivals and location info, a location head, an options overlay, a product filter bar and an
 * optional live map. The model and tabs must be set through setScreenModel and applyTabs before
 * the fragment is added, since both throw once a context exists and onCreateView reads them.
 * onCreateView builds the tab host and binds each view part to live data on the model's board
 * controller and filter state, using this package's small observer classes. Menu actions are
 * registered hidden in onAttach; those observers later show, hide or re-icon them.
 */
package de.talnolor.location;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.location.info.LocationInfoFragment;
import de.talnolor.location.request.RequestViewData;
import de.talnolor.location.stationtable.BoardModeSettings;
import de.talnolor.location.stationtable.IntegerValueListener;
import de.talnolor.location.stationtable.StationTableFilterState;
import de.talnolor.location.stationtable.StationTableFragment;
import de.talnolor.location.stationtable.StationTableOverviewOptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.ui.view.TabHostView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * View model may be set by calling {@link #setScreenModel(LocationViewModel)}.
 */
public class StationTableScreen extends LiveDataFragment {
    /**
     * Options overlay from the layout; it is null before onCreateView, or when the layout has no
     * opts_overlay view, and then no overlay observers are registered.
     */
    @Nullable
    StationTableOverviewOptions overviewOptions;

    /**
     * Set in bindTabHost; onDestroyView saves its current tab into selectedTabIndex so a rebuilt
     * view reopens that tab.
     */
    @Nullable
    TabHostView tabHost;

    /**
     * Maps each tab type to its position in tabDefinitions, filled by createTabDefinitions; e.g.
     * tabs [INFO, DEPARTURE] give INFO to 0 and DEPARTURE to 1. InfoTabClickListener uses it to
     * jump to an existing info tab.
     */
    Map<StationTableTab, Integer> tabIndexByType = new Hashtable<>();
    /**
     * Tab shown when the view is built: first the initial tab's index from applyTabs, later the
     * tab that was current when the view was destroyed.
     */
    private int selectedTabIndex;

    /**
     * Passed to every tab fragment as a source and shown again by hideOverlayOrOpenSearch.
     */
    @Nullable
    TalnolorFragment parentListener;
    /**
     * Must be set before applyTabs and onCreateView, both of which dereference it.
     */
    @Nullable
    LocationViewModel screenModel;
    /**
     * Built once in applyTabs; a single entry makes that tab's title the screen title and changes
     * how the divider is handled.
     */
    @Nullable
    List<TabDefinition> tabDefinitions;

    /**
     * Created hidden in onAttach; OptionsVisibilityObserver sets its visibility, and
     * SelectedProductsObserver swaps its icon through setOptionsFilterActive.
     */
    private MenuAction optionsMenuItem;
    /**
     * Once setListMapVisible has run, exactly one of these two is visible: list while the map
     * shows, map otherwise.
     */
    private MenuAction listMenuItem, mapMenuItem;
    /**
     * Overlay drawn on an attached map screen for the selected location, kept so that it can be
     * removed again.
     */
    private MapOverlay mapRoute;

    /**
     * A non-null context means the fragment is already attached, so the model can no longer be
     * replaced.
     */
    public void setScreenModel(@NonNull LocationViewModel model) {
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }
        screenModel = model;
    }

    public void setParentFragment(@Nullable TalnolorFragment parent) {
        parentListener = parent;
    }

    /**
     * Requires screenModel to be set. It fills tabIndexByType and looks up the initial tab's
     * index; StationTableTabs keeps its initial tab among its tabs, so the lookup finds an entry.
     */
    public void applyTabs(@NonNull StationTableTabs tabs) {
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }
        tabDefinitions = createTabDefinitions(tabs);
        selectedTabIndex = tabIndexByType.get(tabs.getInitialTab());
        // postValue works before any observer exists; MenuRefreshObserver and others receive the
        // value on the main thread once they observe.
        screenModel.getBoardController().getSelectedTab().postValue(tabs.getInitialTab());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        addDefaultMenuActions();
        // Dismissing first closes an open options overlay, and only otherwise leaves for the
        // parent screen.
        setDismissCallback(() -> hideOverlayOrOpenSearch());

        // All three items start hidden; the map and list items only ever appear when the live map
        // observer is registered in bindLocationHead.
        optionsMenuItem = addMenuItem(R.string.haf_options, R.drawable.haf_action_stationtable_filter, 0, () -> toggleOverlay()).setVisible(false);
        mapMenuItem = addMenuItem(R.string.haf_show_map, R.drawable.haf_action_map, 5, () -> showMapView()).setVisible(false);
        listMenuItem = addMenuItem(R.string.haf_show_list, R.drawable.haf_action_connection, 5, () -> showListView()).setVisible(false);
    }

    /**
     * Only the show-map value is posted; LivemapVisibilityObserver performs the switch, so the
     * menu items and the map fragment change together.
     */
    private void showMapView() {
        StationBoardController controller = screenModel.getBoardController();
        controller.getShowMap().postValue(true);
    }

    private void showListView() {
        StationBoardController controller = screenModel.getBoardController();
        controller.getShowMap().postValue(false);
    }

    @Override
    protected boolean shouldClearMenu() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_screen_location_overview, container, false);
        // Bound first because it reads tabDefinitions and selectedTabIndex; applyTabs must have
        // run or this view cannot be built.
        bindTabHost(view);
        getTabletMapNavigator().update();
        // One tab: the screen takes that tab's title. Several tabs: a generic result title, and
        // the divider above the product items follows the tab divider setting.
        if (tabDefinitions.size() == 1) {
            setTitleRes(tabDefinitions.get(0).getTitleResource());
        } else {
            ViewUtils.setVisible(view.findViewById(R.id.divider_top_of_product_subitems), AppConfig.getInstance().hasTabDivider());
            setTitleRes(R.string.haf_title_stationtable_result);
        }

        // Same condition as the show-map observer in bindLocationHead, so livemapScreen exists
        // whenever that observer calls showLivemap or removeLivemap.
        if (AppConfig.getInstance().getBoolean("STATIONTABLE_LIVEMAP_COMMAND", false) && !AppInfo.screenMode) {
            livemapScreen = createLivemapScreen();
        }
        bindOverlay(view);
        bindLocationHead(view);
        bindDescription(view);
        bindProductFilterBar(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The overlay and bar selection listeners wrap the filter's selected-flags live data;
        // clearing them before the views go drops those links from the destroyed views.
        if (getView() != null) {
            StationTableOverviewOptions opts = (StationTableOverviewOptions) getView().findViewById(R.id.opts_overlay);
            if (opts != null) {
                opts.setOnSelectionChangedListener(null);
            }
            ProductFilterBar bar = (ProductFilterBar) getView().findViewById(R.id.check_products_filter);
            if (bar != null) {
                bar.setSelectionChangedListener(null);
            }
        }
        super.onDestroyView();
        // Saved after super so bindTabHost can reopen this tab when the view is created again.
        selectedTabIndex = tabHost.getCurrentTab();
    }

    /**
     * Fills the overlay for more options (filter, view options).
     *
     * @param rootView the inflated root view
     */
    private void bindOverlay(@NonNull View rootView) {
        overviewOptions = (StationTableOverviewOptions) rootView.findViewById(R.id.opts_overlay);
        if (overviewOptions == null) {
            return;
        }
        // The initial visibilities of the countdown and group controls are read once from the
        // settings here; the two observers then keep the overlay's view selection current.
        BoardModeSettings options = screenModel.getStationTable();
        options.getGroupLive().observe(this, this::updateCountdown);
        options.getCountdownLive().observe(this, this::updateGroupVisibility);
        overviewOptions.setCallback(new BoardModeCallback(this, options));
        overviewOptions.setCountdownVisibility(options.isCountdownEnabled());
        overviewOptions.setGroupVisibilty(options.isGroupEnabled());
        // With filter type OVERLAY the product filter lives in this overlay: the selected and
        // combined flags drive it, and its selection listener writes changes back into the
        // selected flags. Any other type hides it here.
        if ("OVERLAY".equals(AppConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_TYPE"))) {
            screenModel.getStationTableFilter().getSelectedFlags().observe(this, new SelectedProductsObserver(this));
            screenModel.getStationTableFilter().getCombinedFlags().observe(this, new AvailableProductsObserver(this));
            overviewOptions.setProductFilterVisibilty(true);
            overviewOptions.setOnSelectionChangedListener(new IntegerValueListener(screenModel.getStationTableFilter().getSelectedFlags()));
        } else {
            overviewOptions.setProductFilterVisibilty(false);
        }
    }

    /**
     * Updates the view state of the overview options.
     *
     * @param showCountdown true to select the line view, otherwise the chronological view is selected
     */
    private void updateCountdown(@Nullable Boolean showCountdown) {
        if (showCountdown != null && showCountdown) {
            overviewOptions.selectLine();
        } else {
            overviewOptions.selectChrono();
        }
    }

    /**
     * Updates the view state of the overview options.
     *
     * @param showGroups true to select the countdown view, otherwise the times view is selected
     */
    private void updateGroupVisibility(@Nullable Boolean showGroups) {
        if (showGroups != null && showGroups) {
            overviewOptions.selectCountdown();
        } else {
            overviewOptions.selectTimes();
        }
    }

    /**
     * Fills the horizontal scrollable product filter bar if so required by the configuration
     * "STATION_TABLE_PRODUCT_FILTER_TYPE".
     *
     * @param rootView the inflated root view
     */
    private void bindProductFilterBar(@NonNull View rootView) {
        ProductFilterBar bar = rootView.findViewById(R.id.check_products_filter);
        View dividerView = rootView.findViewById(R.id.divider_top_of_product_subitems);
        StationTableFilterState state = screenModel.getStationTableFilter();
        // The bar is used only with filter type BAR; otherwise it is hidden and nothing is
        // observed.
        if (bar == null || !"BAR".equals(AppConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_TYPE"))) {
            ViewUtils.setVisible(bar, false);
            return;
        }
        // The count, selection and visibility observers keep the bar in step, and its selection
        // listener writes changes back into the same selected-flags live data the selection
        // observer reads.
        state.getCombinedFlags().observe(this, new FilterBarCountObserver(this, bar));
        state.getSelectedFlags().observe(this, new FilterBarSelectionObserver(this, bar));
        screenModel.getBoardController().getFilterBarVisible().observe(this, new FilterBarVisibilityObserver(this, bar, dividerView));
        bar.setStretchItems(true);
        bar.setSelectionChangedListener(new IntegerValueListener(screenModel.getStationTableFilter().getSelectedFlags()));
    }

    /**
     * Fills the location head at the top of the board screen.
     *
     * @param view the inflated root view
     */
    private void bindLocationHead(@NonNull View view) {
        StationBoardController controller = screenModel.getBoardController();
        LocationView locationHead = view.findViewById(R.id.root_location_head);
        // Tapping the head switches to the info tab or opens a screen for it.
        locationHead.setOnClickListener(new InfoTabClickListener(this));
        bindEnabled(locationHead, controller.getLocationHeadVisible());
        controller.getLocationInfo().observe(this, new LocationHeadObserver(this, locationHead));

        // With DYNAMIC filter data, the products found in each departure result are merged into
        // the filter through ProductFilterDataObserver.
        if ("DYNAMIC".equals(AppConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_DATA"))) {
            controller.getStationTableData().observe(this, new ProductFilterDataObserver(this));
        }

        controller.getOptionsVisible().observe(this, new OptionsVisibilityObserver(this));
        // Matches the condition in onCreateView, so this observer never runs without a live map
        // fragment.
        if (AppConfig.getInstance().getBoolean("STATIONTABLE_LIVEMAP_COMMAND", false)
                && !AppInfo.screenMode) {
            controller.getShowMap().observe(this, new LivemapVisibilityObserver(this));
        }

        controller.getSelectedTab().observe(this, new MenuRefreshObserver(this));
    }

    /**
     * Fills the options description for the departure listing.
     *
     * @param rootView the inflated root view
     */
    private void bindDescription(@NonNull View rootView) {
        OptionDescriptionView descriptionView = rootView.findViewById(R.id.options_description);
        if (descriptionView == null) {
            return;
        }
        // The description always comes from the departure table's suggestions, whichever tab is
        // shown.
        RequestViewData requestViewData = screenModel.getTable(true).getSuggestions();
        bindEnabled(descriptionView, requestViewData.getNameVisible());
        requestViewData.getNameText().observe(this, new DescriptionObserver(this, descriptionView));
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen basicMapScreen) {
        // Removing before adding keeps a map that is attached again from holding two route
        // overlays from this screen.
        removeMapRoute(basicMapScreen);
        addMapRoute(basicMapScreen);
        return true;
    }

    private void removeMapRoute(BasicMapScreen basicMapScreen) {
        GeoLocation loc = screenModel.getSelectedLocation().getValue();
        // Does nothing until addMapRoute has created mapRoute.
        if (basicMapScreen != null && mapRoute != null) {
            basicMapScreen.deselectLocation(loc);
            basicMapScreen.removeOverlay(mapRoute);
        }
    }

    private void addMapRoute(BasicMapScreen basicMapScreen) {
        GeoLocation loc = screenModel.getSelectedLocation().getValue();
        // Without a selected location nothing is drawn, and mapRoute keeps any earlier overlay.
        if (basicMapScreen != null && loc != null) {
            mapRoute = basicMapScreen.createOverlay(loc);
            basicMapScreen.selectLocation(loc);
            basicMapScreen.showOverlay(mapRoute, true);
        }
    }

    @Override
    public void onMapScreenDetached(BasicMapScreen basicMapScreen) {
        removeMapRoute(basicMapScreen);
    }

    private void bindTabHost(View view) {
        tabHost = view.findViewById(R.id.tabHost_view_stationtable);
        tabHost.setup(ContentType.TEXT, getChildFragmentManager());
        // Touch focus is enabled only when this screen is the navigator's current screen.
        tabHost.setFocusableInTouchMode(getViewNavigator().getCurrentScreen(true) == this);
        // The host does not keep its own last tab; selectedTabIndex decides which tab opens.
        tabHost.setSaveLastTab(false);
        tabHost.setTabDefinitions(tabDefinitions);
        tabHost.setCurrentTab(selectedTabIndex);
        // Tab switches are posted to the board controller's selected tab, which in turn refreshes
        // the menu.
        tabHost.setOnTabChangeListener(new TabChangeListener(this));
    }

    @NonNull
    private List<TabDefinition> createTabDefinitions(@NonNull StationTableTabs tabTypes) {
        List<TabDefinition> definitions = new ArrayList<>(StationTableTab.values().length);

        // Each tab's index is the list size just before it is added, i.e. its position; a type
        // listed twice keeps its later position.
        for (StationTableTab tabType : tabTypes.getTabs()) {
            TabDefinition tab;
            switch (tabType) {
                case DEPARTURE:
                    tab = createDepartureTab();
                    tabIndexByType.put(StationTableTab.DEPARTURE, definitions.size());
                    definitions.add(tab);
                    break;
                case ARRIVAL:
                    tab = createArrivalTab();
                    tabIndexByType.put(StationTableTab.ARRIVAL, definitions.size());
                    definitions.add(tab);
                    break;
                case INFO:
                    tabIndexByType.put(StationTableTab.INFO, definitions.size());
                    definitions.add(createInfoTab());
                    break;
            }
        }
        return definitions;
    }

    private TabDefinition createInfoTab() {
        LocationInfoFragment infoFragment = new LocationInfoFragment();
        infoFragment.setHost(screenModel);
        infoFragment.setTargets(this, parentListener);
        return new TabDefinition(StationTableTab.INFO.name(),
                R.string.haf_title_station_info,
                infoFragment);
    }

    private TabDefinition createArrivalTab() {
        StationTableFragment arrivalFragment = new StationTableFragment();
        arrivalFragment.setViewModel(screenModel.getTable(false));
        arrivalFragment.setSourceFragments(parentListener, this);
        int resourceId;
        StationBoardRequest req = screenModel.getBoardController().getRequest().getValue();
        // Titled as feeder only when feeder fetching is enabled and the current request has a
        // feeder; with no request yet the plain arrival title is used.
        if (MainConfig.getInstance().isFeederFetcherEnabled()
                && req != null
                && req.getFeeder() != null) {
            resourceId = R.string.haf_title_stationtable_feeder;
        } else {
            resourceId = R.string.haf_title_stationtable_arr;
        }
        return new TabDefinition(StationTableTab.ARRIVAL.name(),
                resourceId,
                arrivalFragment);
    }

    private TabDefinition createDepartureTab() {
        StationTableFragment departureFragment = new StationTableFragment();
        departureFragment.setViewModel(screenModel.getTable(true));
        departureFragment.setSourceFragments(parentListener, this);
        int resourceId;
        StationBoardRequest req = screenModel.getBoardController().getRequest().getValue();
        // Same rule as the arrival tab, but keyed on the request's fetcher.
        if (MainConfig.getInstance().isFeederFetcherEnabled()
                && req != null
                && req.getFetcher() != null) {
            resourceId = R.string.haf_title_stationtable_fetcher;
        } else {
            resourceId = R.string.haf_title_stationtable_dep;
        }
        return new TabDefinition(StationTableTab.DEPARTURE.name(),
                resourceId,
                departureFragment);
    }

    @Override
    public boolean populateMenu(@NonNull TalnolorActivityHost host, @NonNull Menu menu) {
        // The current tab's fragment adds its items first, then the superclass populates the menu
        // and decides the result.
        if (tabHost != null && tabHost.getCurrentFragment() != null) {
            tabHost.getCurrentFragment().populateMenu(host, menu);
        }
        return super.populateMenu(host, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current tab's fragment gets the first chance at the item; the superclass only sees
        // it when the fragment does not handle it.
        return (tabHost != null && tabHost.getCurrentFragment() != null && tabHost.getCurrentFragment().onOptionsItemSelected(item))
                || super.onOptionsItemSelected(item);
    }

    // map

    @Nullable
    private BasicMapScreen livemapScreen;

    final void showLivemap() {
        // Replaces whatever sits in the live map container with livemapScreen, then moves the map
        // to the request location when there is one.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_stationtable_livemap, livemapScreen)
                .commit();

        StationBoardRequest req = screenModel.getBoardController().getRequest().getValue();
        if (req != null && req.getLocation() != null) {
            livemapScreen.moveToLocation(req.getLocation(), true);
        }
    }

    final void removeLivemap() {
        getFragmentManager().beginTransaction()
                .remove(livemapScreen)
                .commit();
    }

    private BasicMapScreen createLivemapScreen() {
        // An empty icon name is replaced by "default" before the overlay is built from the request
        // location, which also becomes the map's start location.
        BasicMapScreen screen = new BasicMapScreen("livemapdepstation", talnolorContext, this);
        StationBoardRequest req = screenModel.getBoardController().getRequest().getValue();
        GeoLocation loc = req != null ? req.getLocation() : null;
        if (loc != null) {
            if (TextUtils.isEmpty(loc.getIconName())) {
                loc.setIconName("default");
            }
            screen.addOverlay(screen.createOverlay(loc));
            screen.setStartLocation(loc);
        }
        return screen;
    }

    private void hideOverlayOrOpenSearch() {
        // A visible overlay is closed first; only when none is open is the parent screen shown.
        if (overviewOptions != null && overviewOptions.getVisibility() == View.VISIBLE) {
            overviewOptions.setVisibility(View.GONE);
        } else {
            getViewNavigator().showScreen(parentListener, null, 9);
        }
    }

    private void toggleOverlay() {
        // Without an overlay in the layout the filter action does nothing.
        if (overviewOptions == null) {
            return;
        }
        if (overviewOptions.getVisibility() == View.VISIBLE) {
            overviewOptions.setVisibility(View.GONE);
        } else {
            overviewOptions.setVisibility(View.VISIBLE);
        }
    }

    void setOptionsVisible(boolean visible) {
        // Assumes onAttach has already created the menu item.
        optionsMenuItem.setVisible(visible);
    }

    void setOptionsFilterActive(boolean active) {
        // Shows the active filter icon while any product is selected.
        if (active) {
            optionsMenuItem.setIconResId(R.drawable.haf_action_stationtable_filter_active);
        } else {
            optionsMenuItem.setIconResId(R.drawable.haf_action_stationtable_filter);
        }
    }

    void setListMapVisible(boolean showMap) {
        listMenuItem.setVisible(showMap);
        mapMenuItem.setVisible(!showMap);
    }
}
