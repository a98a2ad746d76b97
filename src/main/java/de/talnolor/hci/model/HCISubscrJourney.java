/*
 * Describes one journey for a subscription to watch: its endpoints and times, journey reference,
 * product name, service days, an optional trigger point and hysteresis settings, plus monitor
 * flags and an event counter. The hysteresis object is the shared HCISubscrHysteresisCon type,
 * which interval and statistics subscriptions also use. Only the jid and serviceDays setters are
 * marked @NonNull; all other setters accept null. Every accessor just reads or replaces its field,
 * without copying or checks.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief Journey to be monitored
 */
public class HCISubscrJourney {
    /**
     * Arrival location
     */
    @Expose
    private HCILocation aLoc;
    /**
     * Departure location
     */
    @Expose
    private HCILocation dLoc;
    @Expose
    private HCISubscrHysteresisCon hysteresis;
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
     * Trigger point
     */
    @Expose
    private HCISubscrTriggerPoint triggerPt;
    /**
     * Arrival time
     */
    @Expose
    private String aTime;
    /**
     * A free-form string with no documented format. It is carried as it is and may be null.
     */
    @Expose
    private String data;
    /**
     * Departure time
     */
    @Expose
    private String dTime;
    /**
     * Journey reference number
     */
    @Expose
    private String jid;
    /**
     * Product name
     */
    @Expose
    private String prodName;

    @DefaultValue("0")
    @Expose
    private Integer eventCount = 0;

    @Nullable
    public HCILocation getALoc() {
        return aLoc;
    }

    public void setALoc(HCILocation aLoc) {
        this.aLoc = aLoc;
    }

    @Nullable
    public HCILocation getDLoc() {
        return dLoc;
    }

    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

    @Nullable
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    /**
     * Responses to be filtered
     */
    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        // Returns the live list, so callers that add flags change this journey directly.
        return monitorFlags;
    }

    public void setMonitorFlags(List<HCISubscrMonitorFlags> monitorFlags) {
        this.monitorFlags = monitorFlags;
    }

    /**
     * Service days of the subscription
     */
    public HCISubscrDays getServiceDays() {
        // This getter is not marked @Nullable, but the field has no initializer, so it returns
        // null until setServiceDays is called.
        return serviceDays;
    }

    public void setServiceDays(@NonNull HCISubscrDays serviceDays) {
        // @NonNull is only a lint hint; a null argument is still stored.
        this.serviceDays = serviceDays;
    }

    /**
     * Trigger point
     */
    @Nullable
    public HCISubscrTriggerPoint getTriggerPt() {
        return triggerPt;
    }

    public void setTriggerPt(HCISubscrTriggerPoint triggerPt) {
        this.triggerPt = triggerPt;
    }

    /**
     * Arrival time
     */
    @Nullable
    public String getATime() {
        return aTime;
    }

    public void setATime(String aTime) {
        this.aTime = aTime;
    }

    /**
     * Departure time
     */
    @Nullable
    public String getDTime() {
        return dTime;
    }

    public void setDTime(String dTime) {
        this.dTime = dTime;
    }

    @Nullable
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Can return null after setEventCount(null). Unboxing that result to int would throw
     * NullPointerException.
     */
    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Journey reference number
     */
    public String getJid() {
        // Returns null until setJid runs, because the field has no initializer, even though this
        // getter lacks @Nullable.
        return jid;
    }

    public void setJid(@NonNull String jid) {
        this.jid = jid;
    }

    /**
     * Product name
     */
    @Nullable
    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
