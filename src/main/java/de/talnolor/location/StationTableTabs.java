package de.talnolor.location;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tabs for use in the station table.
 */
public final class StationTableTabs {

    private StationTableTab[] tabs;
    private StationTableTab initialTab;

    /**
     * Initializes tabs based on station table tab configuration.
     */
    public StationTableTabs() {
        // "SHOW_INFO_TAB_FIRST" chooses the preferred first tab. It falls back to the first
        // available tab if INFO is not among them.
        this(null, AppConfig.getInstance().getBoolean("SHOW_INFO_TAB_FIRST", false) ? StationTableTab.INFO : StationTableTab.DEPARTURE);
    }

    /**
     * Initializes tabs based on station table tab configuration.
     *
     * @param initialTab the initial tab to show
     */
    public StationTableTabs(StationTableTab initialTab) {
        this(null, initialTab);
    }

    /**
     * Initializes tabs based on station table tab configuration which allow only the tabs
     * provided as argument.
     *
     * @param allowedTabs the allowed tabs; can be null to allow all configured tabs
     * @param initialTab  the initial tab to show
     */
    public StationTableTabs(StationTableTab[] allowedTabs, StationTableTab initialTab) {
        // Without configured station table tabs, the only tab is the initial one.
        setTabs(MainConfig.getInstance().hasStationTableTabs() ? allowedTabs : new StationTableTab[]{initialTab});
        boolean found = false;
        for (StationTableTab tab : tabs) {
            if (initialTab == tab) {
                found = true;
            }
        }
        if (found) {
            this.initialTab = initialTab;
        } else {
            this.initialTab = tabs[0];
        }
    }

    /**
     * Fills the private data structure for allowed tabs.
     *
     * @param allowedTabs the array of allowed tabs or null to allow all configured tabs
     */
    private void setTabs(StationTableTab[] allowedTabs) {
        List<StationTableTab> list = new ArrayList<>();
        if (MainConfig.getInstance().hasStationTableTabs()) {
            // Tab order follows "STATION_TABLE_TABS". A key unknown to StationTableTab makes
            // fromKey throw.
            String[] tabsConf = AppConfig.getInstance().getStringArray("STATION_TABLE_TABS", "");
            for (String tabType : tabsConf) {
                StationTableTab tab = StationTableTab.fromKey(tabType);
                if (allowedTabs == null || Arrays.binarySearch(allowedTabs, tab) >= 0) {
                    list.add(tab);
                }
            }
            tabs = list.toArray(new StationTableTab[list.size()]);
        } else {
            // Used when there is no tab configuration. The constructor then passes a one-element
            // array holding only the initial tab.
            tabs = allowedTabs;
        }
    }

    StationTableTab[] getTabs() {
        return tabs;
    }

    StationTableTab getInitialTab() {
        return initialTab;
    }

}
