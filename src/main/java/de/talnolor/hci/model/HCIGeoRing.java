/*
 * Holds an HCICoord cCrd and two integers, minDist and maxDist, for a geo ring.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIGeoRing {

    @Expose
    private HCICoord cCrd;

    @DefaultValue("0")
    @Expose
    private Integer minDist = 0;

    @DefaultValue("1000")
    @Expose
    private Integer maxDist = 1000;

    @Nullable
    public HCICoord getCCrd() {
        return cCrd;
    }

    public void setCCrd(HCICoord value) {
        this.cCrd = value;
    }

    public Integer getMinDist() {
        return minDist;
    }

    public void setMinDist(Integer value) {
        this.minDist = value;
    }

    public Integer getMaxDist() {
        return maxDist;
    }

    public void setMaxDist(Integer value) {
        this.maxDist = value;
    }
}
