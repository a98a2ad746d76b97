package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief RT statistics information
 */
public class HCISubscrRTStatisticsInfo {
    /**
     * Events which contain RT HIM messages.
     */
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();
    /**
     * Frequency of departures
     */
    @Expose
    private HCIJourneyFreq serviceDensity;

    /**
     * Events which contain RT HIM messages.
     */
    public List<HCISubscrEventHIM> getHimEvents() {
        // Starts as an empty list and is returned without copying; setHimEvents(null) makes this
        // return null.
        return himEvents;
    }

    public void setHimEvents(List<HCISubscrEventHIM> himEvents) {
        this.himEvents = himEvents;
    }

    /**
     * Frequency of departures
     */
    @Nullable
    public HCIJourneyFreq getServiceDensity() {
        return serviceDensity;
    }

    public void setServiceDensity(HCIJourneyFreq serviceDensity) {
        this.serviceDensity = serviceDensity;
    }
}
