/*
 * Wraps one service result: an id, the HCIServiceMethod in meth, an error code with two optional
 * texts, and the body in res. err starts as HCIServiceError.OK, so a frame whose error was never
 * set reads as OK. The other fields stay null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResultFrame {

    @Expose
    private String id;

    @Expose
    private HCIServiceMethod meth;

    @DefaultValue("OK")
    @Expose
    private HCIServiceError err = HCIServiceError.OK;

    @Expose
    private String errTxt;

    @Expose
    private String errTxtOut;

    /**
     * Typed as the base class HCIServiceResult, so reading the fields of a concrete result needs a
     * cast to the subclass that was stored.
     */
    @Expose
    private HCIServiceResult res;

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

    public HCIServiceError getErr() {
        return err;
    }

    public void setErr(HCIServiceError value) {
        this.err = value;
    }

    @Nullable
    public String getErrTxt() {
        return errTxt;
    }

    public void setErrTxt(String value) {
        this.errTxt = value;
    }

    @Nullable
    public String getErrTxtOut() {
        return errTxtOut;
    }

    public void setErrTxtOut(String value) {
        this.errTxtOut = value;
    }

    @Nullable
    public HCIServiceResult getRes() {
        return res;
    }

    public void setRes(HCIServiceResult value) {
        this.res = value;
    }
}
