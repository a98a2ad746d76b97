/*
 * Holds the thresholds that shape when subscription notifications are sent: a list of HIM filters
 * plus eight optional Integer settings. The same type is used as the hysteresis field of
 * HCISubscrIntvl, HCISubscrJourney and HCISubscrStatistics, so a change here affects all three.
 * Every field is marked @Expose. Each getter and setter pair only reads or replaces its field,
 * with no validation, conversion or copying.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief Hysteresis conditions for subscription notifications
 */
public class HCISubscrHysteresisCon {
    /**
     * Filter flags for HIM messages
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();
    /**
     * Monitoring interval for long-term connection monitoring.
     */
    @Expose
    private Integer longTermNotificationInterval;
    /**
     * Notification start for long-term notifications
     */
    @Expose
    private Integer longTermNotificationStart;
    @Expose
    private Integer maxWaittimeForLastSections;
    @Expose
    private Integer minDeviationFollowing;
    @Expose
    private Integer minDeviationInterval;
    @Expose
    private Integer notificationStart;
    @Expose
    private Integer notifyArrivalPreviewTime;
    @Expose
    private Integer notifyDepartureWithoutRT;

    /**
     * Filter flags for HIM messages
     *
     * @see HCIHimFilter
     */
    public List<HCIHimFilter> getHimFltrL() {
        // Returns the stored list itself, not a copy, so adding to it or clearing it changes this
        // object's state.
        return himFltrL;
    }

    /**
     * Replaces the list reference without copying. Null is not rejected, so getHimFltrL can then
     * return null even though the field starts as an empty ArrayList.
     */
    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

    /**
     * Monitoring interval for long-term connection monitoring.
     */
    @Nullable
    public Integer getLongTermNotificationInterval() {
        return longTermNotificationInterval;
    }

    /**
     * Accepts null, which puts the value back into the unset state the field starts in.
     */
    public void setLongTermNotificationInterval(Integer longTermNotificationInterval) {
        this.longTermNotificationInterval = longTermNotificationInterval;
    }

    /**
     * Notification start for long-term notifications
     */
    @Nullable
    public Integer getLongTermNotificationStart() {
        return longTermNotificationStart;
    }

    public void setLongTermNotificationStart(Integer longTermNotificationStart) {
        this.longTermNotificationStart = longTermNotificationStart;
    }

    @Nullable
    public Integer getMaxWaittimeForLastSections() {
        return maxWaittimeForLastSections;
    }

    public void setMaxWaittimeForLastSections(Integer maxWaittimeForLastSections) {
        this.maxWaittimeForLastSections = maxWaittimeForLastSections;
    }

    @Nullable
    public Integer getMinDeviationFollowing() {
        return minDeviationFollowing;
    }

    public void setMinDeviationFollowing(Integer minDeviationFollowing) {
        this.minDeviationFollowing = minDeviationFollowing;
    }

    @Nullable
    public Integer getMinDeviationInterval() {
        return minDeviationInterval;
    }

    public void setMinDeviationInterval(Integer minDeviationInterval) {
        this.minDeviationInterval = minDeviationInterval;
    }

    @Nullable
    public Integer getNotificationStart() {
        return notificationStart;
    }

    public void setNotificationStart(Integer notificationStart) {
        this.notificationStart = notificationStart;
    }

    @Nullable
    public Integer getNotifyArrivalPreviewTime() {
        return notifyArrivalPreviewTime;
    }

    public void setNotifyArrivalPreviewTime(Integer notifyArrivalPreviewTime) {
        this.notifyArrivalPreviewTime = notifyArrivalPreviewTime;
    }

    /**
     * The value is returned exactly as it was stored; no default is filled in when it is null.
     */
    @Nullable
    public Integer getNotifyDepartureWithoutRT() {
        return notifyDepartureWithoutRT;
    }

    /**
     * Whatever Integer is passed is kept as it is, with no range check, so negative or zero values
     * are stored unchanged.
     */
    public void setNotifyDepartureWithoutRT(Integer notifyDepartureWithoutRT) {
        this.notifyDepartureWithoutRT = notifyDepartureWithoutRT;
    }
}
