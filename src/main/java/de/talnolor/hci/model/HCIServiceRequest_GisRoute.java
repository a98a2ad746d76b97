/*
 * A request body, usable as a frame's req, that holds a list of HCILocation, date and time
 * strings, a getPolyline flag and a list of HCIGisFilter.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_GisRoute extends HCIServiceRequest {

    /**
     * Starts empty and is returned live by getLocL, so entries added through it keep their
     * insertion order.
     */
    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    @Expose
    private String date;

    @Expose
    private String time;

    /**
     * Starts true here, unlike the getPolyline flag in HCIServiceRequestConfig, which starts
     * false; the two fields are independent, and setting one leaves the other unchanged.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getPolyline = true;

    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<>();

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }

    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    public void setGisFltrL(List<HCIGisFilter> value) {
        this.gisFltrL = value;
    }
}
