package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of location layers shown together on a map.
 */
public class LocationGroup {
    private String id;
    private List<LocationLayer> locationLayer = new ArrayList<>();

    public String getId() {
        return id;
    }

    public List<LocationLayer> getLocationLayer() {
        return locationLayer;
    }
}
