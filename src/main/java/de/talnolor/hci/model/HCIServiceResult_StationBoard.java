/*
 * Carries an HCICommon, a board type, a list of HCIJourney entries, a list of HCIMessage entries
 * and three strings: fpB, fpE and planrtTS. type starts as HCIStationBoardType.DEP, matching its
 * @DefaultValue, and the two lists start empty. The remaining fields are null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_StationBoard extends HCIServiceResult {

    @Expose
    private HCICommon common;

    /**
     * Changed only by setType, which stores a null argument as is.
     */
    @DefaultValue("DEP")
    @Expose
    private HCIStationBoardType type = HCIStationBoardType.DEP;

    /**
     * jnyL and msgL are returned by reference, so callers can add or change entries in place
     * without a setter.
     */
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();

    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();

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

    public HCIStationBoardType getType() {
        return type;
    }

    public void setType(HCIStationBoardType value) {
        this.type = value;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> value) {
        this.jnyL = value;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> value) {
        this.msgL = value;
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
