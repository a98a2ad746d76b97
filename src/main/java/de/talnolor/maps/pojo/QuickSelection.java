/*
 * Holds the quick selection part of a map configuration: its groups of items and its location
 * groups, each list empty rather than null when not configured.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a map the user can choose from.
 */
public class QuickSelection {
    private Boolean enabled;
    private List<QuickSelectionGroup> quickSelectionGroup = new ArrayList<>();
    private List<LocationGroup> locationGroup = new ArrayList<>();

    /**
     * May return null when the configuration leaves the flag out.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public List<QuickSelectionGroup> getQuickSelectionGroup() {
        return quickSelectionGroup;
    }

    public List<LocationGroup> getLocationGroup() {
        return locationGroup;
    }
}
