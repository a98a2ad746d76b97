/*
 * Holds an HCICommon block, a list of HCIReachPos entries and an optional mapLayX Integer as an
 * HCIServiceResult, with plain accessors.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocGeoReach
        extends HCIServiceResult {
    @Expose
    private HCICommon common;
    /**
     * Unlike the Integer counters in HCIServiceResult_HimMatch, this field has no starting value,
     * so getMapLayX returns null until it is set.
     */
    @Expose
    private Integer mapLayX;
    @Expose
    private List<HCIReachPos> posL = new ArrayList();

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIReachPos> getPosL() {
        return this.posL;
    }

    public void setPosL(List<HCIReachPos> posL) {
        this.posL = posL;
    }

    @Nullable
    public Integer getMapLayX() {
        return this.mapLayX;
    }

    public void setMapLayX(Integer mapLayX) {
        this.mapLayX = mapLayX;
    }
}
