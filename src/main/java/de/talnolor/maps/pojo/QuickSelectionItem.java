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
}
