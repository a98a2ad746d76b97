/*
 * Holds the input for rebuilding a trip from the context string ctxRecon, with an optional
 * outbound date and time and two flags for extra output. The strings are stored verbatim and stay
 * null until set. The flags start false, the same value their @DefaultValue annotations give.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_Reconstruction extends HCIServiceRequest {

    @Expose
    private String ctxRecon;

    @Expose
    private String outDate;

    @Expose
    private String outTime;

    /**
     * The field is a boxed Boolean: the initializer keeps it from being null by default, but
     * setGetPasslist(null) stores null.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPasslist = false;

    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    @Nullable
    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String value) {
        this.ctxRecon = value;
    }

    @Nullable
    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String value) {
        this.outDate = value;
    }

    @Nullable
    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String value) {
        this.outTime = value;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean value) {
        this.getPasslist = value;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }
}
