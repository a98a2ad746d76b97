/*
 * Carries an HCICommon, a single HCIJourney, and three strings: fpB, fpE and planrtTS. It holds
 * one journey rather than a list, so getJourney returns null when none was set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_JourneyDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private HCIJourney journey;

    /**
     * fpB, fpE and planrtTS are kept as raw strings; this class does not parse or compare them.
     */
    @Expose
    private String fpB;

    @Expose
    private String fpE;

    @Expose
    private String planrtTS;

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    @Nullable
    public HCIJourney getJourney() {
        return journey;
    }

    public void setJourney(HCIJourney value) {
        this.journey = value;
    }

    @Nullable
    public String getFpB() {
        return fpB;
    }

    public void setFpB(String value) {
        this.fpB = value;
    }

    @Nullable
    public String getFpE() {
        return fpE;
    }

    public void setFpE(String value) {
        this.fpE = value;
    }

    @Nullable
    public String getPlanrtTS() {
        return planrtTS;
    }

    public void setPlanrtTS(String value) {
        this.planrtTS = value;
    }
}
