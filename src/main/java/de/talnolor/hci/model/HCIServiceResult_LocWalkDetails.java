/*
 * Stores an HCICommon block and a list of HCILocationWalk entries as an HCIServiceResult; the
 * getters return what the setters stored.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocWalkDetails
        extends HCIServiceResult {
    @Expose
    private HCICommon common;
    @Expose
    private List<HCILocationWalk> locWalkL = new ArrayList();

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCILocationWalk> getLocWalkL() {
        return this.locWalkL;
    }

    public void setLocWalkL(List<HCILocationWalk> locWalkL) {
        this.locWalkL = locWalkL;
    }
}
