/*
 * Collects a match result as an HCIServiceResult: an HCICommon block, the lists affRouteL, affStL
 * (HCILocation), lineL, matchErrL, matchJnyL and trainNameL, and two Integer counters. Every field
 * is @Expose. The lists start empty and the counters start at 0, so only common begins null and
 * only its getter is @Nullable. Nothing in the class links the counters to the list sizes.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_HimMatch
        extends HCIServiceResult {
    @Expose
    private List<HCIHimMatchAffectedRoute> affRouteL = new ArrayList();
    @Expose
    private List<HCILocation> affStL = new ArrayList();
    @Expose
    private HCICommon common;
    @Expose
    private List<HCIHimMatchLine> lineL = new ArrayList();
    @Expose
    private List<HCIHimMatchError> matchErrL = new ArrayList();
    @Expose
    private List<HCIHimMatchJourney> matchJnyL = new ArrayList();
    @DefaultValue("0")
    @Expose
    private Integer numOfHimJrnRes = Integer.valueOf(0);
    @DefaultValue("0")
    @Expose
    private Integer numOfRes = Integer.valueOf(0);
    @Expose
    private List<String> trainNameL = new ArrayList();

    /**
     * Returns the stored list itself, not a copy, so callers adding to it change this result.
     */
    public List<HCIHimMatchAffectedRoute> getAffRouteL() {
        return this.affRouteL;
    }

    public void setAffRouteL(List<HCIHimMatchAffectedRoute> affRouteL) {
        this.affRouteL = affRouteL;
    }

    public List<HCILocation> getAffStL() {
        return this.affStL;
    }

    public void setAffStL(List<HCILocation> affStL) {
        this.affStL = affStL;
    }

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIHimMatchLine> getLineL() {
        return this.lineL;
    }

    public void setLineL(List<HCIHimMatchLine> lineL) {
        this.lineL = lineL;
    }

    public List<HCIHimMatchError> getMatchErrL() {
        return this.matchErrL;
    }

    public void setMatchErrL(List<HCIHimMatchError> matchErrL) {
        this.matchErrL = matchErrL;
    }

    public List<HCIHimMatchJourney> getMatchJnyL() {
        return this.matchJnyL;
    }

    public void setMatchJnyL(List<HCIHimMatchJourney> matchJnyL) {
        this.matchJnyL = matchJnyL;
    }

    public List<String> getTrainNameL() {
        return this.trainNameL;
    }

    public void setTrainNameL(List<String> trainNameL) {
        this.trainNameL = trainNameL;
    }

    /**
     * Set independently of matchJnyL and the other lists; nothing here recomputes it from their
     * sizes.
     */
    public Integer getNumOfHimJrnRes() {
        return this.numOfHimJrnRes;
    }

    public void setNumOfHimJrnRes(Integer numOfHimJrnRes) {
        this.numOfHimJrnRes = numOfHimJrnRes;
    }

    public Integer getNumOfRes() {
        return this.numOfRes;
    }

    public void setNumOfRes(Integer numOfRes) {
        this.numOfRes = numOfRes;
    }
}
