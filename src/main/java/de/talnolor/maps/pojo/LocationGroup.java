package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of location layers shown together on a map.
 */
public class LocationGroup {
    private String id;
    private String url;
    private String alternativeProvider;
    private List<LocationLayer> locationLayer = new ArrayList<>();

    public String getId() {
        return id;
    }

    /**
     * The address template the locations of the group are loaded from, if any.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The class name of the RouteProvider that loads the locations of the group, if any.
     */
    public String getAlternativeProvider() {
        return alternativeProvider;
    }

    public List<LocationLayer> getLocationLayer() {
        return locationLayer;
    }
}
