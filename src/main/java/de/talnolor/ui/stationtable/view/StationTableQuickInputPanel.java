/*
 * Quick input panel for the station table that builds its tabs from the
 * "STATIONTABLE_HISTORY_TABS" configuration and links them to an optional product filter bar.
 * onFinishInflate configures the filter bar from configuration. setup then creates the tabs and
 * keeps the nearby, station, location and map tabs in fields. ProductFilterListener reads those
 * fields to pass a new filter index to the lists and to apply the selection to the map, so a
 * filter change before setup reaches no tab. When the map tab is created, its enabled products
 * seed the bar's selection.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.input.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.details.NearbyLocationsFragment;
import de.talnolor.ui.history.click.LocationItemClickListener;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.ui.view.QuickInputMapListener;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.utils.AppInfo;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.utils.TrackingNames;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Station table specific type of {@link QuickInputPanel}
 */
public class StationTableQuickInputPanel extends QuickInputPanel {

    /**
     * Null if the layout has no filter bar.
     */
    private ProductFilterBar productFilterBar;
    /**
     * These four stay null unless their tab name is configured, which is why the filter listener
     * checks each one.
     */
    NearbyLocationsFragment nearbyTab;
    HistoryFragment stationTab;
    BasicMapScreen mapScreen;
    HistoryFragment locationTab;

    public StationTableQuickInputPanel(Context context) {
        super(context);
    }

    public StationTableQuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        productFilterBar = findViewById(R.id.check_products_filter);
        // Init product filter
        if (productFilterBar != null) {
            productFilterBar.setShowText(AppConfig.getInstance().getBoolean("STATIONTABLE_HISTORY_PRODUCT_FILTER_WITH_TEXT", false));
            // When the filter is disabled, the bar is hidden and no listeners are attached, so no
            // filter changes reach the tabs.
            if (!AppConfig.getInstance().getBoolean("STATIONTABLE_HISTORY_PRODUCT_FILTER_ENABLED", false)) {
                productFilterBar.setVisibility(GONE);
            } else {
                productFilterBar.setStretchItems(true);
                productFilterBar.setAvailableProducts(-1, R.array.haf_prodgroups_stationtable_request);
                // Filter listener to change products when still in input
                productFilterBar.setSelectionChangedListener(new ProductFilterListener(this));
                // Filter listener to track when the filter is pressed
                productFilterBar.setOnItemClickListener(new SmartFilterListener(this));
            }
        }
    }

    private void addNearbyTab(TalnolorActivityHost talnolorActivity, List<TabDefinition> tabConfigs, LocationSelectionListener listener) {
        GeoLocation loc = new GeoLocation();
        loc.setType(98);
        nearbyTab = new NearbyLocationsFragment(talnolorActivity, null, loc, listener);
        tabConfigs.add(new TabDefinition("nearby", R.string.haf_history_title_nearby, R.drawable.haf_ic_nearby, nearbyTab));
    }

    @Override
    protected BasicMapScreen addMapTab(TalnolorActivityHost talnolorActivity, List<TabDefinition> tabConfigs) {
        if (AppInfo.screen) {
            return null;
        }

        BasicMapScreen mapTab = null;
        // The expanding-map switch uses its own key here and defaults to false, so a map screen is
        // built unless the key is enabled.
        if (!AppConfig.getInstance().getBoolean("STATIONTABLE_REQUEST_EXPANDING_MAP", false)) {
            mapTab = new BasicMapScreen("picker", talnolorActivity, null);
            mapTab.setMapListener(new QuickInputMapListener(this));
            mapTab.setOverviewEnabled(false);
            // The button mask comes from MainConfig and is 0 when the key is missing.
            mapTab.setOverviewButtonsMask(MainConfig.getInstance().getInt("MAP_STATIONTABLE_OVERVIEW_BUTTONS_MASK", 0));
        }

        // The tab is added even when mapTab is null, in which case it has null content.
        tabConfigs.add(new TabDefinition("map", R.string.haf_title_stationlist_map, R.drawable.haf_ic_map, mapTab));
        return mapTab;
    }

    public void setup(TalnolorActivityHost talnolorActivity, FragmentManager fragmentManager, LocationSelectionListener listener) {
        // Stored before the parent setup, so the tabs created below can use it.
        itemListener = listener;

        // Parent setup
        super.setup(getTabContentType(), fragmentManager);

        // Collect all active tabs
        List<TabDefinition> tabConfigs = new ArrayList<>();
        // Tabs follow the configured order, and unknown names add nothing.
        List<String> activePages = AppConfig.getInstance().getStringList("STATIONTABLE_HISTORY_TABS", "");
        for (String type : activePages) {
            switch (type) {
                case "NEARBY":
                    addNearbyTab(talnolorActivity, tabConfigs, listener);
                    break;

                case "STATIONTABLE":
                    addStationTableTab(talnolorActivity, tabConfigs, false);
                    break;

                case "LOCATION":
                    // The location tab gets an item listener but no pick listener.
                    locationTab = addHistoryTab(talnolorActivity, tabConfigs, false, new LocationItemClickListener(talnolorActivity, listener), false, null);
                    break;

                case "RELATION":
                    addStationRelationTab(talnolorActivity, tabConfigs, false);
                    break;

                case "STATION":
                    // The station tab uses the shorter addHistoryTab overload, which takes only an
                    // item listener.
                    stationTab = addHistoryTab(talnolorActivity, tabConfigs, false, new LocationItemClickListener(talnolorActivity, listener));
                    break;

                case "MAP":
                    mapScreen = addMapTab(talnolorActivity, tabConfigs);
                    if (mapScreen != null && productFilterBar != null) {
                        // The bar starts with the map's enabled product bits, so the bar and the
                        // map agree before the user changes the filter.
                        productFilterBar.setSelectedProducts(mapScreen.getSettings().getEnabledProductBits());
                    }
                    break;
            }
        }

        setTabDefinitions(tabConfigs);
    }

    @Override
    public void trackTabDisplayed(boolean force) {
        // Tracks the event when forced, or when the current tab tag and the configured tab list
        // match.
        if (force || TrackingNames.isTrackingMatch(getCurrentTabTag(), "STATIONTABLE_HISTORY_TABS")) {
            TrackingManager.trackEvent("stationboard-tab-displayed",
                    new TrackingProperty("type", TrackingNames.toTrackingValue(getCurrentTabTag())));
        }
    }

    /**
     * Shows on the map the products chosen in the filter bar.
     */
    void applyFilterToMap() {
        // Reached only from the filter bar's listener and only when mapScreen is set, so both
        // mapScreen and productFilterBar are present here.
        List<LiveMapProduct> products = mapScreen.getSettings().getProducts();
        if (products == null) {
            return;
        }
        int selected = productFilterBar.getSelectedProducts();
        for (LiveMapProduct product : products) {
            // A product is enabled when any of its bits is in the selection. For example, product
            // bits 6 with selection 4 give 6 & 4 = 4, so the product is enabled, while bits 1 give
            // 0 and the product is disabled.
            product.setEnabled((product.getProdBitsDecimal() & selected) != 0);
        }
        // Listeners are notified once, after every product has been updated.
        mapScreen.getSettings().notifyListener();
    }
}
