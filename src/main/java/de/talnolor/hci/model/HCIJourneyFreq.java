/*
 * Groups three Integer values, minC, maxC and numC, with a list of HCIJourney objects; the
 * integers start null and the list starts empty. Since HCIJourney itself holds an HCIJourneyFreq,
 * journeys and these blocks can nest as deep as the data goes.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIJourneyFreq {

    @Expose
    private Integer minC;

    @Expose
    private Integer maxC;

    @Expose
    private Integer numC;

    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();

    @Nullable
    public Integer getMinC() {
        return minC;
    }

    public void setMinC(Integer value) {
        this.minC = value;
    }

    @Nullable
    public Integer getMaxC() {
        return maxC;
    }

    public void setMaxC(Integer value) {
        this.maxC = value;
    }

    @Nullable
    public Integer getNumC() {
        return numC;
    }

    public void setNumC(Integer value) {
        this.numC = value;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this object.
     */
    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> value) {
        this.jnyL = value;
    }
}
