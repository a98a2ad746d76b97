/*
 * Holds the data of one entry in a journey's stops, as HCIJourney keeps them in stbStop and stopL.
 * Most fields come in d and a pairs, such as dProdX and aProdX or dCncl and aCncl, and the time
 * and platform strings come four to a kind with S and R endings, giving dTimeS, dTimeR, aTimeS and
 * aTimeR. Five Boolean flags start at values their @DefaultValue annotations repeat and msgL
 * starts empty; all other fields are null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIJourneyStop {

    @Expose
    private Integer locX;

    @Expose
    private Integer idx;

    @Expose
    private Integer dProdX;

    @Expose
    private Integer aProdX;

    /**
     * The four time strings are kept exactly as set; nothing here parses them or requires an R
     * value to exist when its S value does.
     */
    @Expose
    private String dTimeS;

    @Expose
    private String dTimeR;

    @Expose
    private String aTimeS;

    @Expose
    private String aTimeR;

    /**
     * Platform strings follow the same scheme as the times, dPlatfS, dPlatfR, aPlatfS and aPlatfR,
     * each null until set and each independent of the others.
     */
    @Expose
    private String dPlatfS;

    @Expose
    private String dPlatfR;

    @Expose
    private String aPlatfS;

    @Expose
    private String aPlatfR;

    @DefaultValue("false")
    @Expose
    private Boolean dCncl = false;

    @DefaultValue("false")
    @Expose
    private Boolean aCncl = false;

    @DefaultValue("true")
    @Expose
    private Boolean dInR = true;

    @DefaultValue("true")
    @Expose
    private Boolean aOutR = true;

    @Expose
    private String dDirTxt;

    @DefaultValue("false")
    @Expose
    private Boolean isAdd = false;

    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();

    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }

    @Nullable
    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer value) {
        this.idx = value;
    }

    @Nullable
    public Integer getDProdX() {
        return dProdX;
    }

    public void setDProdX(Integer value) {
        this.dProdX = value;
    }

    @Nullable
    public Integer getAProdX() {
        return aProdX;
    }

    public void setAProdX(Integer value) {
        this.aProdX = value;
    }

    @Nullable
    public String getDTimeS() {
        return dTimeS;
    }

    public void setDTimeS(String value) {
        this.dTimeS = value;
    }

    @Nullable
    public String getDTimeR() {
        return dTimeR;
    }

    public void setDTimeR(String value) {
        this.dTimeR = value;
    }

    @Nullable
    public String getATimeS() {
        return aTimeS;
    }

    public void setATimeS(String value) {
        this.aTimeS = value;
    }

    @Nullable
    public String getATimeR() {
        return aTimeR;
    }

    public void setATimeR(String value) {
        this.aTimeR = value;
    }

    @Nullable
    public String getDPlatfS() {
        return dPlatfS;
    }

    public void setDPlatfS(String value) {
        this.dPlatfS = value;
    }

    @Nullable
    public String getDPlatfR() {
        return dPlatfR;
    }

    public void setDPlatfR(String value) {
        this.dPlatfR = value;
    }

    @Nullable
    public String getAPlatfS() {
        return aPlatfS;
    }

    public void setAPlatfS(String value) {
        this.aPlatfS = value;
    }

    @Nullable
    public String getAPlatfR() {
        return aPlatfR;
    }

    public void setAPlatfR(String value) {
        this.aPlatfR = value;
    }

    public Boolean getDCncl() {
        return dCncl;
    }

    public void setDCncl(Boolean value) {
        this.dCncl = value;
    }

    public Boolean getACncl() {
        return aCncl;
    }

    public void setACncl(Boolean value) {
        this.aCncl = value;
    }

    public Boolean getDInR() {
        return dInR;
    }

    public void setDInR(Boolean value) {
        this.dInR = value;
    }

    public Boolean getAOutR() {
        return aOutR;
    }

    public void setAOutR(Boolean value) {
        this.aOutR = value;
    }

    @Nullable
    public String getDDirTxt() {
        return dDirTxt;
    }

    public void setDDirTxt(String value) {
        this.dDirTxt = value;
    }

    public Boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Boolean value) {
        this.isAdd = value;
    }

    /**
     * Returns the stop's own message list, which is separate from the journey-level msgL in
     * HCIJourney, and not a copy.
     */
    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> value) {
        this.msgL = value;
    }
}
