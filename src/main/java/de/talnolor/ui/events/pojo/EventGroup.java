package de.talnolor.ui.events.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of event categories, read from the events configuration: the resource names of its name,
 * icon and filter icon, and its categories.
 */
public class EventGroup {
    private String nameKey;
    private String iconKey;
    private String iconFilterKey;
    private List<String> categories = new ArrayList<>();

    public String getNameKey() {
        return nameKey;
    }

    public String getIconKey() {
        return iconKey;
    }

    public String getIconFilterKey() {
        return iconFilterKey;
    }

    public List<String> getCategories() {
        return categories;
    }
}
