/*
 * Pairs a list of HCILocation entries with an optional maxDist. The list starts empty and is
 * handed out by reference.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocWalkDetails extends HCIServiceRequest {

    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    /**
     * Unlike the list, this field has no initializer and stays null unless setMaxDist runs.
     */
    @Expose
    private Integer maxDist;

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }

    @Nullable
    public Integer getMaxDist() {
        return maxDist;
    }

    public void setMaxDist(Integer value) {
        this.maxDist = value;
    }
}
