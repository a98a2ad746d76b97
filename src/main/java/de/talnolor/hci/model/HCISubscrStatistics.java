/*
 * Describes a statistics subscription: station pairs and journey filters to match, monitor flags,
 * optional service days, optional hysteresis settings, a free-form data string and a regExtId
 * number. It reuses HCISubscrHysteresisCon, the settings type also embedded in journey and
 * interval subscriptions. Its lists and regExtId default match those of HCISubscrResultStatistics.
 * All fields are @Expose, and each accessor reads or replaces its field directly.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief Statistics subscription for RT measurement
 */
public class HCISubscrStatistics {
    @Expose
    private String data;
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    /**
     * List of matching journey filters.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Filter for unwanted messages
     */
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    /**
     * Service days of the subscription
     */
    @Expose
    private HCISubscrDays serviceDays;
    /**
     * Combinations of start and end nodes
     */
    @Expose
    private List<HCISubscrStationPair> stPairL = new ArrayList<HCISubscrStationPair>();
    @DefaultValue("0")
    @Expose
    private Integer regExtId = 0;

    @Nullable
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Nullable
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    /**
     * List of matching journey filters.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        // Returns the stored list itself, so edits made through it change this subscription.
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Filter for unwanted messages
     */
    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        return monitorFlags;
    }

    public void setMonitorFlags(List<HCISubscrMonitorFlags> monitorFlags) {
        this.monitorFlags = monitorFlags;
    }

    /**
     * Service days of the subscription
     */
    @Nullable
    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

    /**
     * Combinations of start and end nodes
     */
    public List<HCISubscrStationPair> getStPairL() {
        return stPairL;
    }

    /**
     * Stores the given reference. A null argument replaces the initial empty list, and getStPairL
     * then returns that null as it is.
     */
    public void setStPairL(List<HCISubscrStationPair> stPairL) {
        this.stPairL = stPairL;
    }

    public Integer getRegExtId() {
        return regExtId;
    }

    public void setRegExtId(Integer regExtId) {
        this.regExtId = regExtId;
    }
}
