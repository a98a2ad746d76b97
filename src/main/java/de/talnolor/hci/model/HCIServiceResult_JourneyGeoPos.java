/*
 * Holds an HCICommon and a list of HCIJourney entries. jnyL starts empty and is returned by
 * reference, and common stays null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyGeoPos extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> value) {
        this.jnyL = value;
    }
}
