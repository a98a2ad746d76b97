/*
 * Holds the layer state of one map: the chosen map mode, the quick selection items switched on,
 * the time, the traffic mode and the visible bounds and zoom. Items are stored in a set of string
 * keys derived by keyOf, seeded from the configuration's enabled items in the constructor. Setters
 * for mode, time, traffic and item switches notify ShortcutChangeListeners with a name
 * ("MAP_MODE", "TIME", "TRAFFIC" or the item key). Zoom, bounds and layer manager change silently.
 * saveSettings and loadSettings persist mode id, items and traffic mode under one preference key.
 * Both open the store the same way, so loading sees what saving wrote.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.tiles.LayerManager;
import de.talnolor.storage.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The state of a map with layers: the chosen map mode and its tile layers, the quick selection
 * items switched on, the time and traffic mode shown, and the visible area and zoom.
 */
public class TrafficLayerController {
    /**
     * The preference name shared by saveSettings and loadSettings; changing it loses previously
     * saved settings.
     */
    private static final String PREFERENCES_KEY = "mobilitymapsettings";

    private final Context context;
    private final MapConfig config;
    @Nullable
    private MapMode mapMode;
    @Nullable
    private LayerManager layerManager;
    private int zoomLevel;
    @Nullable
    private GeoPoint[] bounds;
    /**
     * Holds the keys from keyOf, plus any raw keys restored by loadSettings. isOptionEnabled looks
     * up setting ids directly in this set.
     */
    private final Set<String> enabledItems = new HashSet<>();
    @Nullable
    private CurrentTime time;
    /**
     * -1 means no traffic shown. The constructor sets 0 when an enabled item switches the TRAFFIC
     * setting, and loadSettings may overwrite it.
     */
    private int trafficMode = -1;
    private final List<ShortcutChangeListener> listeners = new ArrayList<>();

    public TrafficLayerController(@NonNull Context context, @NonNull MapConfig config) {
        this.context = context;
        this.config = config;
        if (config.getQuickSelection() != null) {
            for (QuickSelectionGroup group : config.getQuickSelection().getQuickSelectionGroup()) {
                for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                    // getEnabled returns a Boolean, so the null check keeps items without the flag
                    // switched off.
                    if (item.getEnabled() != null && item.getEnabled()) {
                        enabledItems.add(keyOf(item));
                        if (item.getSettingsRef() != null && "TRAFFIC".equals(item.getSettingsRef().getId())) {
                            trafficMode = 0;
                        }
                    }
                }
            }
        }
    }

    @Nullable
    private static String keyOf(QuickSelectionItem item) {
        if (item.getLayerRef() != null) {
            return item.getLayerRef().getId();
        }
        if (item.getSettingsRef() != null) {
            return item.getSettingsRef().getId();
        }
        return item.getId();
    }

    @Nullable
    public MapMode getMapMode() {
        return mapMode;
    }

    public void setMapMode(@Nullable MapMode mapMode) {
        this.mapMode = mapMode;
        notifyListeners("MAP_MODE");
    }

    @Nullable
    public LayerManager getLayerManager() {
        return layerManager;
    }

    public void setLayerManager(@Nullable LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Nullable
    public GeoPoint[] getBounds() {
        return bounds;
    }

    /**
     * The middle of the visible area, or null while it is not known.
     */
    @Nullable
    public GeoPoint getCenter() {
        // Needs two non-null corners, so bounds of any other shape give null.
        if (bounds == null || bounds.length < 2 || bounds[0] == null || bounds[1] == null) {
            return null;
        }
        // Averages the two corners. Example: (48, 11) and (50, 13) give (49, 12).
        return new GeoPoint((bounds[0].getLatitude() + bounds[1].getLatitude()) / 2, (bounds[0].getLongitude() + bounds[1].getLongitude()) / 2);
    }

    public void setVisibleBounds(@Nullable GeoPoint[] bounds) {
        this.bounds = bounds;
    }

    public boolean isItemEnabled(@NonNull QuickSelectionItem item) {
        return enabledItems.contains(keyOf(item));
    }

    public boolean isItemActive(@NonNull QuickSelectionItem item) {
        // Same answer as isItemEnabled.
        return isItemEnabled(item);
    }

    public boolean isLayerActive(@NonNull QuickSelectionItem item) {
        return isItemEnabled(item);
    }

    public void setItemEnabled(@NonNull QuickSelectionItem item, boolean enabled) {
        String key = keyOf(item);
        // Set.add and Set.remove report whether the set changed. Enabling an item that is already
        // on therefore sends no notification.
        boolean changed = enabled ? enabledItems.add(key) : enabledItems.remove(key);
        if (changed) {
            notifyListeners(key);
        }
    }

    /**
     * Whether the setting of the given id (e.g. VIEW_MODE) is switched on.
     */
    public boolean isOptionEnabled(@NonNull String id) {
        // Checks the raw id, not keyOf, so this matches items whose key came from a settings
        // reference with that id.
        return enabledItems.contains(id);
    }

    @Nullable
    public CurrentTime getTime() {
        return time;
    }

    public void setTime(@Nullable CurrentTime time) {
        this.time = time;
        notifyListeners("TIME");
    }

    /**
     * @return the traffic mode shown, or -1 for none
     */
    public int getTrafficMode() {
        return trafficMode;
    }

    public void setTrafficMode(int trafficMode) {
        this.trafficMode = trafficMode;
        notifyListeners("TRAFFIC");
    }

    /**
     * The request flags for the layers: 1 while traffic is shown.
     */
    public int getFlags() {
        // Any traffic mode of 0 or more sets flag 1. Example: mode 0 gives 1, and -1 gives 0.
        return trafficMode > -1 ? 1 : 0;
    }

    public void addChangeListener(@NonNull ShortcutChangeListener listener) {
        // A listener registered twice is kept once and told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(@Nullable ShortcutChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String name) {
        // Iterates a copy, so a listener may add or remove listeners from inside its callback.
        for (ShortcutChangeListener listener : new ArrayList<>(listeners)) {
            listener.onShortcutChanged(name);
        }
    }

    /**
     * Stores the map mode and the switched items of this map.
     */
    public void saveSettings() {
        Preferences prefs = LiveMapPreferences.openPreferences(config, PREFERENCES_KEY);
        // Without a chosen mode the previously saved mode id is left in place.
        if (mapMode != null) {
            prefs.put("currentmode", mapMode.getId());
        }
        // Keys are joined with commas, and loadSettings splits on commas again.
        prefs.put("items", android.text.TextUtils.join(",", enabledItems));
        prefs.put("traffic", String.valueOf(trafficMode));
    }

    /**
     * Restores what saveSettings stored.
     */
    public void loadSettings() {
        Preferences prefs = LiveMapPreferences.openPreferences(config, PREFERENCES_KEY);
        String mode = prefs.get("currentmode");
        // A saved mode id is restored only if the configuration still has that mode; otherwise the
        // current mode stays.
        if (mode != null && config.getMapMode(mode) != null) {
            mapMode = config.getMapMode(mode);
        }
        String items = prefs.get("items");
        // Without a saved "items" value the items seeded by the constructor remain. With one, they
        // are replaced wholesale.
        if (items != null) {
            enabledItems.clear();
            for (String item : items.split(",")) {
                // Skips empty pieces. Example: "a,,b" restores {a, b}, and an empty saved string
                // restores no items.
                if (!item.isEmpty()) {
                    enabledItems.add(item);
                }
            }
        }
        String traffic = prefs.get("traffic");
        if (traffic != null) {
            try {
                trafficMode = Integer.parseInt(traffic);
            } catch (NumberFormatException e) {
                // An unreadable stored value falls back to no traffic. Nothing here notifies
                // listeners, so the caller refreshes what depends on the restored state.
                trafficMode = -1;
            }
        }
    }
}
