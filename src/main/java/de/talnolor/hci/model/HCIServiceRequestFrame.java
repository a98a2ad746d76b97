/*
 * Bundles one call: an id string, the HCIServiceMethod in meth, the body in req and its
 * HCIServiceRequestConfig in cfg; HCIRequest holds a list of these.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequestFrame {

    @Expose
    private String id;

    @Expose
    private HCIServiceMethod meth;

    /**
     * Typed as the base class, so any subclass such as HCIServiceRequest_GisRoute fits. setMeth
     * and setReq are independent, so the caller keeps the two matching.
     */
    @Expose
    private HCIServiceRequest req;

    @Expose
    private HCIServiceRequestConfig cfg;

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @Nullable
    public HCIServiceMethod getMeth() {
        return meth;
    }

    public void setMeth(HCIServiceMethod value) {
        this.meth = value;
    }

    @Nullable
    public HCIServiceRequest getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest value) {
        this.req = value;
    }

    @Nullable
    public HCIServiceRequestConfig getCfg() {
        return cfg;
    }

    public void setCfg(HCIServiceRequestConfig value) {
        this.cfg = value;
    }
}
