package de.talnolor.maps.pojo;

/**
 * An entry of the quick selection of a map: a layer the user can switch on and off.
 */
public class QuickSelectionItem {
    private String id;
    private String nameKey;
    private String iconKey;
    private Boolean enabled;
    private LocationLayer layerRef;
    private LocationLayer settingsRef;
    private HaitiLayer haitiRef;
    private Boolean quickSelectionEnabled;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getIconKey() {
        return iconKey;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public LocationLayer getLayerRef() {
        return layerRef;
    }

    /**
     * The setting (e.g. VIEW_MODE, TIME, TRAFFIC) the item switches instead of a layer.
     */
    public LocationLayer getSettingsRef() {
        return settingsRef;
    }

    public Boolean getQuickSelectionEnabled() {
        return quickSelectionEnabled;
    }

    /**
     * The tile layer of the map server the item switches, if any.
     */
    public HaitiLayer getHaitiRef() {
        return haitiRef;
    }
}
