/*
 * Request holder extending HCIServiceRequest built around a himId string, with optional begin and
 * end date and time strings, a list of HCILocation entries, a list of HCIJourneyFilter entries and
 * three Integer limits. Getters and setters pass values through unchanged. The two lists start
 * empty and maxChg starts at 1000, while every other field starts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_HimAffect extends HCIServiceRequest {
    @Expose
    private String dateB;

    @Expose
    private String dateE;

    /**
     * Both lists start as empty ArrayLists, and their getters return the same instance, so callers
     * can add entries directly. setDirLocL requires a non-null value while setJnyFltrL does not,
     * so getJnyFltrL can return null after setJnyFltrL(null).
     */
    @Expose
    private List<HCILocation> dirLocL = new ArrayList<HCILocation>();

    @Expose
    private String himId;

    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();

    /**
     * The annotation text "1000" matches the initializer, so a new request reports maxChg as 1000
     * until setMaxChg changes it; setMaxChg(null) makes getMaxChg return null.
     */
    @DefaultValue("1000")
    @Expose
    private Integer maxChg = 1000;

    @Expose
    private Integer maxDist;

    @Expose
    private Integer maxDur;

    @Expose
    private String timeB;

    @Expose
    private String timeE;

    @Nullable
    public String getDateB() {
        return dateB;
    }

    public void setDateB(String value) {
        this.dateB = value;
    }

    @Nullable
    public String getDateE() {
        return dateE;
    }

    public void setDateE(String value) {
        this.dateE = value;
    }

    public List<HCILocation> getDirLocL() {
        return dirLocL;
    }

    public void setDirLocL(@NonNull List<HCILocation> value) {
        this.dirLocL = value;
    }

    public String getHimId() {
        return himId;
    }

    public void setHimId(@NonNull String value) {
        this.himId = value;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }

    public Integer getMaxChg() {
        return maxChg;
    }

    public void setMaxChg(Integer value) {
        this.maxChg = value;
    }

    @Nullable
    public Integer getMaxDist() {
        return maxDist;
    }

    public void setMaxDist(Integer value) {
        this.maxDist = value;
    }

    @Nullable
    public Integer getMaxDur() {
        return maxDur;
    }

    public void setMaxDur(Integer value) {
        this.maxDur = value;
    }

    @Nullable
    public String getTimeB() {
        return timeB;
    }

    public void setTimeB(String value) {
        this.timeB = value;
    }

    @Nullable
    public String getTimeE() {
        return timeE;
    }

    public void setTimeE(String value) {
        this.timeE = value;
    }

}
