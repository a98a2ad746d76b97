/*
 * Top of a three-level nesting: a group holds HCIConnectionScoring entries in conScoringL, and
 * each of those holds HCIConnectionScore entries that list Integer references. Beside that it
 * keeps messages, HCIConnectionGroupRequest entries, a group id, an optional icoX and name, and a
 * scrollable flag. Every accessor stores or returns the reference as is.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScoreGroup {
    @Expose
    private List<HCIConnectionScoring> conScoringL = new ArrayList<>();
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private List<HCIConnectionGroupRequest> requests = new ArrayList<>();

    @Expose
    private String grpid;
    @Nullable
    @Expose
    private Integer icoX;
    /**
     * Shares the type HCIConnectionScoringType with HCIConnectionScoring.type, so it can be
     * compared against the entries of conScoringL.
     */
    @Expose
    private HCIConnectionScoringType initScoringType;
    @Nullable
    @Expose
    private String name;
    /**
     * The false initializer repeats the annotation text; setScrollable still accepts null.
     */
    @DefaultValue("false")
    @Expose
    private Boolean scrollable = false;

    public List<HCIConnectionScoring> getConScoringL() {
        return conScoringL;
    }

    public void setConScoringL(@NonNull List<HCIConnectionScoring> conScoringL) {
        this.conScoringL = conScoringL;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public List<HCIConnectionGroupRequest> getRequests() {
        return requests;
    }

    public void setRequests(List<HCIConnectionGroupRequest> requests) {
        this.requests = requests;
    }

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(@NonNull String grpid) {
        this.grpid = grpid;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public HCIConnectionScoringType getInitScoringType() {
        return initScoringType;
    }

    public void setInitScoringType(@NonNull HCIConnectionScoringType initScoringType) {
        this.initScoringType = initScoringType;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getScrollable() {
        return scrollable;
    }

    public void setScrollable(Boolean scrollable) {
        this.scrollable = scrollable;
    }

}
