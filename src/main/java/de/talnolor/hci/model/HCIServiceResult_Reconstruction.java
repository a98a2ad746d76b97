/*
 * Repeats the field layout of HCIServiceResult_PartialSearch as a separate HCIServiceResult
 * subclass, with accessors that have the same signatures as HCIServiceResult_GenericTripSearch.
 * Out and ret data are kept in twin fields that are never combined here. Each field is @Expose;
 * bfATS, bfIOSTS and sotCtxt also share one @Extension identifier list. Lists begin empty and the
 * Integers at 0, and the other fields begin null, which is where the @Nullable getters are.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_Reconstruction
        extends HCIServiceResult {
    @DefaultValue("0")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer bfATS = Integer.valueOf(0);
    @DefaultValue("0")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer bfIOSTS = Integer.valueOf(0);
    @Expose
    private HCICommon common;
    /**
     * Starts null, like every String field in this class, and is stored without checks.
     */
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    /**
     * The ret counterparts below follow the same layout: a connection list, score groups and
     * global messages, each starting empty.
     */
    @Expose
    private List<HCIConnection> outConL = new ArrayList();
    @Expose
    private List<HCIConnectionScoreGroup> outConGrpL = new ArrayList();
    @Expose
    private List<HCIMessage> outGlobMsgL = new ArrayList();
    @Expose
    private String outCtxScrB;
    @Expose
    private String outCtxScrF;
    @Expose
    private String planrtTS;
    @Expose
    private List<HCIConnection> retConL = new ArrayList();
    @Expose
    private List<HCIConnectionScoreGroup> retConGrpL = new ArrayList();
    @Expose
    private List<HCIMessage> retGlobMsgL = new ArrayList();
    @Expose
    private String retCtxScrB;
    @Expose
    private String retCtxScrF;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCISOTContext sotCtxt;
    @Expose
    private HCITariffResult trfRes;

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * Returns the field's own list; mutating the result mutates this object.
     */
    public List<HCIConnectionScoreGroup> getOutConGrpL() {
        return this.outConGrpL;
    }

    public void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL) {
        this.outConGrpL = outConGrpL;
    }

    public List<HCIConnection> getOutConL() {
        return this.outConL;
    }

    /**
     * Stores the given reference directly: no copy is made and null is accepted, after which
     * getOutConL returns null.
     */
    public void setOutConL(List<HCIConnection> outConL) {
        this.outConL = outConL;
    }

    public List<HCIMessage> getOutGlobMsgL() {
        return this.outGlobMsgL;
    }

    public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL) {
        this.outGlobMsgL = outGlobMsgL;
    }

    public List<HCIConnectionScoreGroup> getRetConGrpL() {
        return this.retConGrpL;
    }

    public void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL) {
        this.retConGrpL = retConGrpL;
    }

    public List<HCIConnection> getRetConL() {
        return this.retConL;
    }

    public void setRetConL(List<HCIConnection> retConL) {
        this.retConL = retConL;
    }

    public List<HCIMessage> getRetGlobMsgL() {
        return this.retGlobMsgL;
    }

    public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL) {
        this.retGlobMsgL = retGlobMsgL;
    }

    @Nullable
    public HCISOTContext getSotCtxt() {
        return this.sotCtxt;
    }

    public void setSotCtxt(HCISOTContext sotCtxt) {
        this.sotCtxt = sotCtxt;
    }

    @Nullable
    public HCITariffResult getTrfRes() {
        return this.trfRes;
    }

    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
    }

    public Integer getBfATS() {
        return this.bfATS;
    }

    public void setBfATS(Integer bfATS) {
        this.bfATS = bfATS;
    }

    public Integer getBfIOSTS() {
        return this.bfIOSTS;
    }

    public void setBfIOSTS(Integer bfIOSTS) {
        this.bfIOSTS = bfIOSTS;
    }

    @Nullable
    public String getFpB() {
        return this.fpB;
    }

    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    @Nullable
    public String getFpE() {
        return this.fpE;
    }

    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    @Nullable
    public String getOutCtxScrB() {
        return this.outCtxScrB;
    }

    public void setOutCtxScrB(String outCtxScrB) {
        this.outCtxScrB = outCtxScrB;
    }

    @Nullable
    public String getOutCtxScrF() {
        return this.outCtxScrF;
    }

    public void setOutCtxScrF(String outCtxScrF) {
        this.outCtxScrF = outCtxScrF;
    }

    /**
     * Returned as stored; this class does no parsing of the value.
     */
    @Nullable
    public String getPlanrtTS() {
        return this.planrtTS;
    }

    public void setPlanrtTS(String planrtTS) {
        this.planrtTS = planrtTS;
    }

    @Nullable
    public String getRetCtxScrB() {
        return this.retCtxScrB;
    }

    public void setRetCtxScrB(String retCtxScrB) {
        this.retCtxScrB = retCtxScrB;
    }

    @Nullable
    public String getRetCtxScrF() {
        return this.retCtxScrF;
    }

    /**
     * All setters in this class are bare assignments, so any value, including null, goes straight
     * into the field.
     */
    public void setRetCtxScrF(String retCtxScrF) {
        this.retCtxScrF = retCtxScrF;
    }
}
