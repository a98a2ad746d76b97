/*
 * Holds the parameters of a station board request as a plain bean that extends HCIServiceRequest,
 * with no logic between each field and its getter and setter. Every field carries @Expose. Where a
 * scalar option has a Java initializer, it also has a @DefaultValue holding the same value, so the
 * two must be edited together. Locations, dates, times and string identifiers have no initializer
 * and stay null until set, which their @Nullable getters reflect. The two filter lists start empty
 * and are handed out by reference.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_StationBoard extends HCIServiceRequest {

    /**
     * The time and date fields below are kept as plain strings. Nothing here parses or checks
     * their format, so the object holds exactly what the caller passed.
     */
    @Expose
    private String aTimeS;

    @Expose
    private String date;

    @Expose
    private String dateB;

    @Expose
    private String dateE;

    @Expose
    private String dTimeS;

    /**
     * The field is a boxed Integer, so setDur(null) stores null over the 0 that both the
     * initializer and the annotation give.
     */
    @DefaultValue("0")
    @Expose
    private Integer dur = 0;

    /**
     * This is a second location beside stbLoc. It has no default and reads null from getDirLoc
     * until setDirLoc is called.
     */
    @Expose
    private HCILocation dirLoc; 

    /**
     * The Boolean flags are boxed, so passing null to their setters leaves the field null rather
     * than true or false.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getJnySameTime = true;

    @DefaultValue("false")
    @Expose
    private Boolean getSimpleTrainComposition = false;

    @DefaultValue("false")
    @Expose
    private Boolean getTrainComposition = false;

    @DefaultValue("NONE")
    @Expose
    private HCIStationBoardGroupMode grpMode = HCIStationBoardGroupMode.NONE;

    @Expose
    private String jid;

    @DefaultValue("50")
    @Expose
    private Integer maxJny = 50;

    /**
     * The list starts empty and mutable, so callers can add journey filters through the getter
     * without calling the setter first.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList();

    @DefaultValue("-1")
    @Expose
    private Integer minDur = -1;

    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList();

    @DefaultValue("false")
    @Expose
    private Boolean per = false;

    @DefaultValue("-1")
    @Expose
    private Integer pslMaxStops = -1;

    @DefaultValue("OFF")
    @Expose
    private HCIPasslistMode pslMode = HCIPasslistMode.OFF;

    @Expose
    private String qrCode;

    /**
     * The board location has no default, so getStbLoc returns null until setStbLoc is called.
     */
    @Expose
    private HCILocation stbLoc;

    @DefaultValue("PT")
    @Expose
    private HCIStationBoardSortType sort = HCIStationBoardSortType.PT;

    @Expose
    private String time;

    @DefaultValue("DEP")
    @Expose
    private HCIStationBoardType type = HCIStationBoardType.DEP;


    @Nullable
    public HCILocation getDirLoc() {
        return dirLoc;
    }


    public void setDirLoc(HCILocation dirLoc) {
        this.dirLoc = dirLoc;
    }


    /**
     * Returns the field's own list, not a copy, so changes the caller makes to it alter this
     * request.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }


    /**
     * Stores the given reference without copying, so later edits to the caller's list show up
     * here. Passing null replaces the initial empty list with null.
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }


    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }


    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }


    @Nullable
    public HCILocation getStbLoc() {
        return stbLoc;
    }


    public void setStbLoc(HCILocation stbLoc) {
        this.stbLoc = stbLoc;
    }


    @Nullable
    public String getATimeS() {
        return aTimeS;
    }


    public void setATimeS(String aTimeS) {
        this.aTimeS = aTimeS;
    }


    @Nullable
    public String getDTimeS() {
        return dTimeS;
    }


    public void setDTimeS(String dTimeS) {
        this.dTimeS = dTimeS;
    }


    @Nullable
    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }


    @Nullable
    public String getDateB() {
        return dateB;
    }


    public void setDateB(String dateB) {
        this.dateB = dateB;
    }


    @Nullable
    public String getDateE() {
        return dateE;
    }


    public void setDateE(String dateE) {
        this.dateE = dateE;
    }


    public Integer getDur() {
        return dur;
    }


    public void setDur(Integer dur) {
        this.dur = dur;
    }


    public Boolean getGetJnySameTime() {
        return getJnySameTime;
    }


    public void setGetJnySameTime(Boolean getJnySameTime) {
        this.getJnySameTime = getJnySameTime;
    }


    public Boolean getGetSimpleTrainComposition() {
        return getSimpleTrainComposition;
    }


    public void setGetSimpleTrainComposition(Boolean getSimpleTrainComposition) {
        this.getSimpleTrainComposition = getSimpleTrainComposition;
    }


    public Boolean getGetTrainComposition() {
        return getTrainComposition;
    }


    public void setGetTrainComposition(Boolean getTrainComposition) {
        this.getTrainComposition = getTrainComposition;
    }


    public HCIStationBoardGroupMode getGrpMode() {
        return grpMode;
    }


    public void setGrpMode(HCIStationBoardGroupMode grpMode) {
        this.grpMode = grpMode;
    }


    @Nullable
    public String getJid() {
        return jid;
    }


    public void setJid(String jid) {
        this.jid = jid;
    }


    public Integer getMaxJny() {
        return maxJny;
    }


    public void setMaxJny(Integer maxJny) {
        this.maxJny = maxJny;
    }


    public Integer getMinDur() {
        return minDur;
    }


    public void setMinDur(Integer minDur) {
        this.minDur = minDur;
    }


    public Boolean getPer() {
        return per;
    }


    public void setPer(Boolean per) {
        this.per = per;
    }


    public Integer getPslMaxStops() {
        return pslMaxStops;
    }


    public void setPslMaxStops(Integer pslMaxStops) {
        this.pslMaxStops = pslMaxStops;
    }


    public HCIPasslistMode getPslMode() {
        return pslMode;
    }


    public void setPslMode(HCIPasslistMode pslMode) {
        this.pslMode = pslMode;
    }


    @Nullable
    public String getQrCode() {
        return qrCode;
    }


    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }


    public HCIStationBoardSortType getSort() {
        return sort;
    }


    public void setSort(HCIStationBoardSortType sort) {
        this.sort = sort;
    }


    @Nullable
    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }


    public HCIStationBoardType getType() {
        return type;
    }


    public void setType(HCIStationBoardType type) {
        this.type = type;
    }

}
