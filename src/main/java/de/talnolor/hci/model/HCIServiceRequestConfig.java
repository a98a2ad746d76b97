/*
 * Collects a polyEnc string, an HCIRTMode that starts at SERVER_DEFAULT, five Boolean flags that
 * start false and a ctxRecon string. Each initializer repeats its @DefaultValue, so a new instance
 * already reads those values. The getters for the two Strings are the only @Nullable ones.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

/**
 * Settings of one service request frame.
 */
public class HCIServiceRequestConfig {

    @Expose
    private String polyEnc;

    /**
     * The annotation text equals HCIRTMode.SERVER_DEFAULT.toString(), so HCIRTMode.fromValue on
     * that text gives back this initializer.
     */
    @DefaultValue("SERVER_DEFAULT")
    @Expose
    private HCIRTMode rtMode = HCIRTMode.SERVER_DEFAULT;

    /**
     * The fields are themselves named getX, so their accessors come out as getGetPolyline and
     * setGetPolyline.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    /**
     * These flags are separate from fields of the same name on request bodies.
     * HCIServiceRequest_JourneyDetails starts its getPasslist at true, while this one starts
     * false.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPasslist = false;

    @DefaultValue("false")
    @Expose
    private Boolean getEco = false;

    @DefaultValue("false")
    @Expose
    private Boolean getTariff = false;

    @DefaultValue("false")
    @Expose
    private Boolean getGisDescription = false;

    @Expose
    private String ctxRecon;

    @Nullable
    public String getPolyEnc() {
        return polyEnc;
    }

    public void setPolyEnc(String value) {
        this.polyEnc = value;
    }

    public HCIRTMode getRtMode() {
        return rtMode;
    }

    public void setRtMode(HCIRTMode value) {
        this.rtMode = value;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean value) {
        this.getPasslist = value;
    }

    public Boolean getGetEco() {
        return getEco;
    }

    public void setGetEco(Boolean value) {
        this.getEco = value;
    }

    public Boolean getGetTariff() {
        return getTariff;
    }

    public void setGetTariff(Boolean value) {
        this.getTariff = value;
    }

    public Boolean getGetGisDescription() {
        return getGisDescription;
    }

    public void setGetGisDescription(Boolean value) {
        this.getGisDescription = value;
    }

    @Nullable
    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String value) {
        this.ctxRecon = value;
    }
}
