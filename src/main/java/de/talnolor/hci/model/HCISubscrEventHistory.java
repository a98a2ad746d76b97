/*
 * Wraps the list of HCISubscrEventHIM entries of a subscription's event history.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCISubscrEventHistory {

    /**
     * Starts empty, and the getter returns this list itself.
     */
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<>();

    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    public void setHimEvents(List<HCISubscrEventHIM> value) {
        this.himEvents = value;
    }
}
