/*
 * Lists the three station table tab types. Each key equals its constant name, so the names used as
 * tab tags in createTabDefinitions map back through fromKey in TabChangeListener.
 */
package de.talnolor.location;

import java.util.HashMap;
import java.util.Map;

public enum StationTableTab {

    DEPARTURE("DEPARTURE"),
    ARRIVAL("ARRIVAL"),
    INFO("INFO");

    private final String key;
    private static Map<String, StationTableTab> tabsByKey = new HashMap<>();
    static {
        for (StationTableTab tab : StationTableTab.values()) {
            tabsByKey.put(tab.key, tab);
        }
    }

    StationTableTab(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }

    public static StationTableTab fromKey(String key) {
        StationTableTab tab = tabsByKey.get(key);
        // Unknown keys, null included, throw IllegalArgumentException rather than returning null.
        if (tab == null) {
            throw new IllegalArgumentException(key);
        }
        return tab;
    }

}
