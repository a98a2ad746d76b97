package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief HCI subscription based on trip connections
 */
public class HCISubscrIntvl {
    /**
     * Destination location
     */
    @Expose
    private HCILocation arrLoc;
    /**
     * Origin location
     */
    @Expose
    private HCILocation depLoc;
    /**
     * Optional, unlike the locations, service days, period and time; the getter is marked
     * nullable.
     */
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    /**
     * Filter flags for journey properties.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Responses to be filtered
     */
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    /**
     * Service days of the subscription
     */
    @Expose
    private HCISubscrDays serviceDays;
    /**
     * Attributes to be negatively filtered
     */
    @Expose
    private String negativeAttributes;
    /**
     * Notification interval
     */
    @Expose
    private Integer period;
    /**
     * Attributes to be positively filtered
     */
    @Expose
    private String positiveAttributes;
    /**
     * Notification time
     */
    @Expose
    private String time;
    /**
     * List of via stations
     */
    @Expose
    private List<HCILocation> viaLocL = new ArrayList<HCILocation>();

    /**
     * Destination location
     */
    public HCILocation getArrLoc() {
        // Null until setArrLoc is called; the non-null mark on the setter is not checked at run
        // time.
        return arrLoc;
    }

    public void setArrLoc(@NonNull HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    /**
     * Origin location
     */
    public HCILocation getDepLoc() {
        return depLoc;
    }

    public void setDepLoc(@NonNull HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    @Nullable
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    /**
     * Filter flags for journey properties.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        // Returns the live list, so edits show up in this object.
        return jnyFltrL;
    }

    /**
     * A null argument replaces the empty default, and later callers then get null from the getter.
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Responses to be filtered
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
    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(@NonNull HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

    /**
     * List of via stations
     */
    public List<HCILocation> getViaLocL() {
        return viaLocL;
    }

    public void setViaLocL(List<HCILocation> viaLocL) {
        this.viaLocL = viaLocL;
    }

    /**
     * Attributes to be negatively filtered
     */
    @Nullable
    public String getNegativeAttributes() {
        return negativeAttributes;
    }

    public void setNegativeAttributes(String negativeAttributes) {
        this.negativeAttributes = negativeAttributes;
    }

    /**
     * Notification interval
     */
    public Integer getPeriod() {
        // Boxed, so this returns null before setPeriod is called; unboxing it then throws
        // NullPointerException.
        return period;
    }

    public void setPeriod(@NonNull Integer period) {
        this.period = period;
    }

    /**
     * Attributes to be positively filtered
     */
    @Nullable
    public String getPositiveAttributes() {
        return positiveAttributes;
    }

    public void setPositiveAttributes(String positiveAttributes) {
        this.positiveAttributes = positiveAttributes;
    }

    /**
     * Notification time
     */
    public String getTime() {
        // No format is checked here; the string is kept exactly as set and is null until then.
        return time;
    }

    public void setTime(@NonNull String time) {
        this.time = time;
    }
}
