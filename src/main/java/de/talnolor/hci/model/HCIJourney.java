/*
 * Holds the data of one journey: jid, date, dirTxt, status and ctxRecon strings, Integer prodX and
 * proc, four Boolean flags, its stops and messages, and an HCIPolylineGroup, HCIServiceDays,
 * HCIJourneyFreq and HCICoord. The flags start at values their @DefaultValue annotations repeat,
 * and the two lists start empty, so those getters carry no @Nullable; every other field is null
 * until set. Through freq, a journey can hold an HCIJourneyFreq whose jnyL lists further
 * HCIJourney objects, so the structure can nest.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIJourney {

    @Expose
    private String jid;

    @Expose
    private String date;

    @Expose
    private Integer prodX;

    @Expose
    private String dirTxt;

    @Expose
    private String status;

    @DefaultValue("true")
    @Expose
    private Boolean isRchbl = true;

    @DefaultValue("false")
    @Expose
    private Boolean isCncl = false;

    @DefaultValue("false")
    @Expose
    private Boolean isPartCncl = false;

    @DefaultValue("false")
    @Expose
    private Boolean isRedir = false;

    @Expose
    private String ctxRecon;

    /**
     * stbStop is a single HCIJourneyStop kept apart from stopL; nothing here requires it to be one
     * of the list's entries.
     */
    @Expose
    private HCIJourneyStop stbStop;

    /**
     * Starts as an empty list rather than null, so callers can iterate or add without a null check
     * unless setStopL is later passed null.
     */
    @Expose
    private List<HCIJourneyStop> stopL = new ArrayList<>();

    @Expose
    private HCIPolylineGroup polyG;

    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();

    @Expose
    private HCIServiceDays sDays;

    @Expose
    private HCIJourneyFreq freq;

    @Expose
    private HCICoord pos;

    @Expose
    private Integer proc;

    @Nullable
    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    @Nullable
    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer value) {
        this.prodX = value;
    }

    @Nullable
    public String getDirTxt() {
        return dirTxt;
    }

    public void setDirTxt(String value) {
        this.dirTxt = value;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public Boolean getIsRchbl() {
        return isRchbl;
    }

    public void setIsRchbl(Boolean value) {
        this.isRchbl = value;
    }

    public Boolean getIsCncl() {
        return isCncl;
    }

    public void setIsCncl(Boolean value) {
        this.isCncl = value;
    }

    public Boolean getIsPartCncl() {
        return isPartCncl;
    }

    public void setIsPartCncl(Boolean value) {
        this.isPartCncl = value;
    }

    public Boolean getIsRedir() {
        return isRedir;
    }

    public void setIsRedir(Boolean value) {
        this.isRedir = value;
    }

    @Nullable
    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String value) {
        this.ctxRecon = value;
    }

    @Nullable
    public HCIJourneyStop getStbStop() {
        return stbStop;
    }

    public void setStbStop(HCIJourneyStop value) {
        this.stbStop = value;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * journey; setStopL likewise keeps the caller's list, not a copy.
     */
    public List<HCIJourneyStop> getStopL() {
        return stopL;
    }

    public void setStopL(List<HCIJourneyStop> value) {
        this.stopL = value;
    }

    @Nullable
    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup value) {
        this.polyG = value;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> value) {
        this.msgL = value;
    }

    @Nullable
    public HCIServiceDays getSDays() {
        return sDays;
    }

    public void setSDays(HCIServiceDays value) {
        this.sDays = value;
    }

    @Nullable
    public HCIJourneyFreq getFreq() {
        return freq;
    }

    public void setFreq(HCIJourneyFreq value) {
        this.freq = value;
    }

    @Nullable
    public HCICoord getPos() {
        return pos;
    }

    public void setPos(HCICoord value) {
        this.pos = value;
    }

    @Nullable
    public Integer getProc() {
        return proc;
    }

    public void setProc(Integer value) {
        this.proc = value;
    }
}
