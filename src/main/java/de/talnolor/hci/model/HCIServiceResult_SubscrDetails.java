/*
 * Full detail result for one subscription. Besides the user id, the subscription id, the status
 * and the result text, it carries the parts conSubscr, jnySubscr, intvlSubscr, statSubscr and
 * rssSubscr, a list of HCISubscrChannel entries, an event history and an HCICommon block. Every
 * object-typed part is nullable; only the channel list starts non-null, as an empty ArrayList. The
 * event history and the common block can be read here but have no setter in this class.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrDetails extends HCIServiceResult {

    @Expose
    private String userId;

    @Expose
    private Integer subscrId;

    /**
     * Null when no status was set; otherwise one of the HCISubscrStatus constants.
     */
    @Expose
    private HCISubscrStatus status;

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private HCISubscrJourney jnySubscr;

    @Expose
    private HCISubscrIntvl intvlSubscr;

    @Expose
    private HCISubscrStatistics statSubscr;

    @Expose
    private HCISubscrRSS rssSubscr;

    /**
     * Starts empty rather than null, so callers can iterate without a check; setChannels can still
     * replace it with null or with another list.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();

    @Expose
    private HCISubscrEventHistory eventHistory;

    @Expose
    private HCICommon common;

    @Expose
    private String result;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    @Nullable
    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer value) {
        this.subscrId = value;
    }

    @Nullable
    public HCISubscrStatus getStatus() {
        return status;
    }

    public void setStatus(HCISubscrStatus value) {
        this.status = value;
    }

    @Nullable
    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }

    public void setConSubscr(HCISubscrCon value) {
        this.conSubscr = value;
    }

    @Nullable
    public HCISubscrJourney getJnySubscr() {
        return jnySubscr;
    }

    public void setJnySubscr(HCISubscrJourney value) {
        this.jnySubscr = value;
    }

    @Nullable
    public HCISubscrIntvl getIntvlSubscr() {
        return intvlSubscr;
    }

    public void setIntvlSubscr(HCISubscrIntvl value) {
        this.intvlSubscr = value;
    }

    @Nullable
    public HCISubscrStatistics getStatSubscr() {
        return statSubscr;
    }

    public void setStatSubscr(HCISubscrStatistics value) {
        this.statSubscr = value;
    }

    @Nullable
    public HCISubscrRSS getRssSubscr() {
        return rssSubscr;
    }

    public void setRssSubscr(HCISubscrRSS value) {
        this.rssSubscr = value;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * result.
     */
    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<HCISubscrChannel> value) {
        this.channels = value;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    /** The events of the subscription, oldest first; their messages are in the common himL. */
    @Nullable
    public HCISubscrEventHistory getEventHistory() {
        return eventHistory;
    }

    /**
     * Read through this getter only; with no setter in the class, the value is whatever the field
     * itself was given.
     */
    @Nullable
    public HCICommon getCommon() {
        return common;
    }
}
