/*
 * Describes a location search by area, given as an HCIGeoRing, an HCIGeoRect or both, with flags
 * for stops and POIs and a cap on how many locations come back. The three non-null fields start at
 * the values their @DefaultValue annotations name.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_LocGeoPos extends HCIServiceRequest {

    @Expose
    private HCIGeoRing ring;

    @Expose
    private HCIGeoRect rect;

    /**
     * Starts true while getPOIs starts false, matching their annotations. Both setters take a
     * boxed Boolean, so null can also be stored.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getStops = true;

    @DefaultValue("false")
    @Expose
    private Boolean getPOIs = false;

    @DefaultValue("0")
    @Expose
    private Integer maxLoc = 0;

    @Nullable
    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing value) {
        this.ring = value;
    }

    @Nullable
    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect value) {
        this.rect = value;
    }

    public Boolean getGetStops() {
        return getStops;
    }

    public void setGetStops(Boolean value) {
        this.getStops = value;
    }

    public Boolean getGetPOIs() {
        return getPOIs;
    }

    public void setGetPOIs(Boolean value) {
        this.getPOIs = value;
    }

    public Integer getMaxLoc() {
        return maxLoc;
    }

    public void setMaxLoc(Integer value) {
        this.maxLoc = value;
    }
}
