/*
 * Gathers seven shared lists of HCILocation, HCIProduct, HCIOperator, HCIRemark, HCIHimMessage,
 * HCIIcon and HCIPolyline entries, each starting as an empty ArrayList. Because every list exists
 * from construction, none of the getters is marked @Nullable and callers can iterate at once. The
 * setters swap in a whole list by reference, which also changes what any stored index resolves to.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared tables of a result: the other objects point into these lists by index (locX, prodX, icoX, ...).
 */
public class HCICommon {

    /**
     * Order matters: inserting or removing an entry shifts every later position, so an index kept
     * elsewhere would then name a different entry.
     */
    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    @Expose
    private List<HCIProduct> prodL = new ArrayList<>();

    @Expose
    private List<HCIOperator> opL = new ArrayList<>();

    @Expose
    private List<HCIRemark> remL = new ArrayList<>();

    @Expose
    private List<HCIHimMessage> himL = new ArrayList<>();

    @Expose
    private List<HCIIcon> icoL = new ArrayList<>();

    @Expose
    private List<HCIPolyline> polyL = new ArrayList<>();

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }

    public List<HCIProduct> getProdL() {
        return prodL;
    }

    public void setProdL(List<HCIProduct> value) {
        this.prodL = value;
    }

    public List<HCIOperator> getOpL() {
        return opL;
    }

    public void setOpL(List<HCIOperator> value) {
        this.opL = value;
    }

    public List<HCIRemark> getRemL() {
        return remL;
    }

    public void setRemL(List<HCIRemark> value) {
        this.remL = value;
    }

    public List<HCIHimMessage> getHimL() {
        return himL;
    }

    public void setHimL(List<HCIHimMessage> value) {
        this.himL = value;
    }

    public List<HCIIcon> getIcoL() {
        return icoL;
    }

    public void setIcoL(List<HCIIcon> value) {
        this.icoL = value;
    }

    public List<HCIPolyline> getPolyL() {
        return polyL;
    }

    public void setPolyL(List<HCIPolyline> value) {
        this.polyL = value;
    }
}
