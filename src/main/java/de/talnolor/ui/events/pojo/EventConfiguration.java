package de.talnolor.ui.events.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The events configuration: its category groups in display order.
 */
public class EventConfiguration {
    private List<EventGroup> eventGroups = new ArrayList<>();

    public List<EventGroup> getEventGroups() {
        return eventGroups;
    }
}
