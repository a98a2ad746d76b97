package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief Statistics subscription result
 */
public class HCISubscrResultStatistics {
    /**
     * Notification channels
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    /**
     * List of matching journey filters.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Language of the notifications
     */
    @Expose
    private String language;
    /**
     * Combinations of start and end nodes
     */
    @Expose
    private List<HCISubscrStationPair> stPairL = new ArrayList<HCISubscrStationPair>();
    /**
     * Starts at 0, the same value the annotation gives; keep both equal if either changes.
     */
    @DefaultValue("0")
    @Expose
    private Integer regExtId = 0;
    /**
     * Null until setStatus is called, although its getter carries no nullable mark.
     */
    @Expose
    private HCISubscrStatus status;
    /**
     * Reference number for identification of the subscription
     */
    @Expose
    private Integer subscrId;

    /**
     * Notification channels
     */
    public List<HCISubscrChannel> getChannels() {
        // Returns the live list; a null passed to the setter replaces the empty default.
        return channels;
    }

    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    /**
     * List of matching journey filters.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Combinations of start and end nodes
     */
    public List<HCISubscrStationPair> getStPairL() {
        return stPairL;
    }

    public void setStPairL(List<HCISubscrStationPair> stPairL) {
        this.stPairL = stPairL;
    }

    /**
     * Language of the notifications
     */
    @Nullable
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getRegExtId() {
        return regExtId;
    }

    /**
     * Null is stored as is, so getRegExtId can return null despite the 0 default.
     */
    public void setRegExtId(Integer regExtId) {
        this.regExtId = regExtId;
    }

    /**
     * Status of the subscription
     */
    public HCISubscrStatus getStatus() {
        return status;
    }

    public void setStatus(@NonNull HCISubscrStatus status) {
        this.status = status;
    }

    /**
     * Reference number for identification of the subscription
     */
    public Integer getSubscrId() {
        // Boxed and null until set; compare with equals, not ==, because only small values such as
        // 5 share a cached Integer instance.
        return subscrId;
    }

    public void setSubscrId(@NonNull Integer subscrId) {
        this.subscrId = subscrId;
    }
}
