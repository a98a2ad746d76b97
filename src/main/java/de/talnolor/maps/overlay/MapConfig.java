/*
 * Holds the settings of one map screen, read by forName from a raw JSON resource named after the
 * map. Switches are kept as Boolean so that null means not configured, and each getter then falls
 * back to its own default. A map with no resource, or whose resource cannot be read, gets a config
 * with only its name set.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.Gson;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.FlyoutSettings;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.QuickSelection;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a map screen, named e.g. "livemap", "mobilitymap" or "picker": what the
 * map shows and what the user may do on it. Switches that are not configured take their default.
 */
public class MapConfig {
    private String name;
    private String configVersion = "1";
    private BoundingBox boundingBox;
    private BoundingBox altBoundingBox;
    private LiveMap liveMap;
    private List<MapMode> mapModes = new ArrayList<>();
    private QuickSelection quickSelection;
    private FlyoutSettings flyoutSettings;
    private HaitiLayer networkLayerConfig;
    private HaitiLayer reachability;
    private String productConfig;
    private Boolean enabled;
    private Boolean zoomEnabled;
    private Boolean rotationEnabled;
    private Boolean modeChooserEnabled;
    private Boolean realtimeAvailable;
    private Boolean settingsPersistent;
    private Boolean augmentedRealityEnabled;
    private Boolean liveDataEnabled;
    private Boolean locationSelectEnabled;

    public MapConfig(@Nullable String name) {
        // A map without a name is called "default".
        this.name = name != null ? name : "default";
    }

    /**
     * The configuration of the given name, read from the raw resource haf_map_&lt;name&gt;.json; a map
     * without a configuration of its own gets the defaults.
     */
    @NonNull
    public static MapConfig forName(@NonNull Context context, @Nullable String name) {
        // getIdentifier returns 0 when no such resource exists, which a null name also yields, so
        // both get the defaults.
        int id = name != null ? context.getResources().getIdentifier("haf_map_" + name, "raw", context.getPackageName()) : 0;
        if (id == 0) {
            return new MapConfig(name);
        }
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(id))) {
            MapConfig config = new Gson().fromJson(reader, MapConfig.class);
            // The name passed in wins over any name in the JSON.
            config.name = name;
            // Fields missing from the JSON can be null here, so the empty mode list and version
            // "1" are restored.
            if (config.mapModes == null) config.mapModes = new ArrayList<>();
            if (config.configVersion == null) config.configVersion = "1";
            return config;
        } catch (IOException e) {
            return new MapConfig(name);
        }
    }

    /**
     * Null takes the fallback; an explicit true or false in the JSON is kept.
     */
    private static boolean isSet(Boolean value, boolean fallback) {
        return value != null ? value : fallback;
    }

    public String getName() {
        return name;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * Settings stored for a configuration stay valid while its major version is the same.
     */
    public boolean isCompatible(@NonNull String version) {
        // Only the part before the first dot is compared: "2.3" matches "2" and "2.7" but not
        // "3.0".
        return majorOf(version).equals(majorOf(configVersion));
    }

    private static String majorOf(String version) {
        int dot = version.indexOf('.');
        return dot < 0 ? version : version.substring(0, dot);
    }

    @Nullable
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public BoundingBox getAltBoundingBox() {
        return altBoundingBox;
    }

    @Nullable
    public LiveMap getLiveMap() {
        return liveMap;
    }

    /**
     * Returns the same object as getLiveMap.
     */
    @Nullable
    public LiveMap getLiveMapConfig() {
        return liveMap;
    }

    @NonNull
    public List<MapMode> getMapModes() {
        return mapModes;
    }

    @Nullable
    public MapMode getMapMode(@Nullable String id) {
        // Modes without an id are skipped, so a null id never matches.
        for (MapMode mode : mapModes) {
            if (mode.getId() != null && mode.getId().equals(id)) {
                return mode;
            }
        }
        return null;
    }

    @Nullable
    public QuickSelection getQuickSelection() {
        return quickSelection;
    }

    /**
     * This and getConfiguration return the same object as getQuickSelection.
     */
    @Nullable
    public QuickSelection getMobilityMapConfig() {
        return quickSelection;
    }

    @Nullable
    public QuickSelection getConfiguration() {
        return quickSelection;
    }

    public boolean hasQuickSelectionSettings() {
        // True only when there is a quick selection with at least one group.
        return quickSelection != null && !quickSelection.getQuickSelectionGroup().isEmpty();
    }

    public boolean hasLayerSettings() {
        return quickSelection != null && !quickSelection.getLocationGroup().isEmpty();
    }

    @Nullable
    public FlyoutSettings getFlyoutSettings() {
        return flyoutSettings;
    }

    @Nullable
    public HaitiLayer getNetworkLayerConfig() {
        return networkLayerConfig;
    }

    @Nullable
    public HaitiLayer getReachability() {
        return reachability;
    }

    /**
     * The key under which the live map product settings are stored.
     */
    public String getProductConfig() {
        // Falls back to the map name, e.g. "livemap" when no product key is configured.
        return productConfig != null ? productConfig : name;
    }

    public boolean isEnabled() {
        // Enabled, zoom, rotation and location select default to true; the other switches default
        // to false.
        return isSet(enabled, true);
    }

    public boolean isZoomEnabled() {
        return isSet(zoomEnabled, true);
    }

    public boolean isRotationEnabled() {
        return isSet(rotationEnabled, true);
    }

    public boolean isModeChooserEnabled() {
        return isSet(modeChooserEnabled, false);
    }

    public boolean isRealtimeAvailable() {
        return isSet(realtimeAvailable, false);
    }

    public boolean isSettingsPersistent() {
        return isSet(settingsPersistent, false);
    }

    public boolean isAugmentedRealityEnabled() {
        return isSet(augmentedRealityEnabled, false);
    }

    public boolean isLiveDataEnabled() {
        return isSet(liveDataEnabled, false);
    }

    public boolean isLocationSelectEnabled() {
        return isSet(locationSelectEnabled, true);
    }
}
