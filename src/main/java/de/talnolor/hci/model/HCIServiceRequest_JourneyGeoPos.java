/*
 * Holds the parameters of a journey search by area: an HCIGeoRect, an HCIGeoRing or both, optional
 * date and time strings, a result cap, a real-time flag and journey filters. Nothing here checks
 * that a rect or ring is set or how the date and time strings are formatted. The object only
 * stores what its setters receive.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_JourneyGeoPos extends HCIServiceRequest {

    @Expose
    private HCIGeoRect rect;

    @Expose
    private HCIGeoRing ring;

    @Expose
    private String date;

    @Expose
    private String time;

    @DefaultValue("0")
    @Expose
    private Integer maxJny = 0;

    @DefaultValue("false")
    @Expose
    private Boolean onlyRT = false;

    /**
     * Starts as an empty mutable list, and getJnyFltrL returns this same instance, so adding to it
     * changes the request.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

    @Nullable
    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect value) {
        this.rect = value;
    }

    @Nullable
    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing value) {
        this.ring = value;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public Integer getMaxJny() {
        return maxJny;
    }

    public void setMaxJny(Integer value) {
        this.maxJny = value;
    }

    public Boolean getOnlyRT() {
        return onlyRT;
    }

    public void setOnlyRT(Boolean value) {
        this.onlyRT = value;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }
}
