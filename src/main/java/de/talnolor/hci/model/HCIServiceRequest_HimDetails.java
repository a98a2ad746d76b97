/*
 * Request holder extending HCIServiceRequest centred on an input string, with two Boolean flags,
 * an Integer resolution and date, time, end date and end time strings. Only the four date and time
 * fields carry the two-tag @Extension. The flags and the resolution start at false, false and 0,
 * matching their @DefaultValue texts, so they are never null unless a setter stores null.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_HimDetails extends HCIServiceRequest {
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    @Expose
    private String date;

    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    @Expose
    private String endDate;

    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    @Expose
    private String endTime;

    @Expose
    @DefaultValue("false")
    private Boolean getPolyLine = false;

    @Expose
    @DefaultValue("false")
    private Boolean getTrains = false;

    @Expose
    private String input;

    @Expose
    @DefaultValue("0")
    private Integer polyLineRes = 0;

    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    @Expose
    private String time;

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    @Nullable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String value) {
        this.endDate = value;
    }

    @Nullable
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String value) {
        this.endTime = value;
    }

    /**
     * The getter is named getGetPolyLine because the field itself is called getPolyLine. It
     * returns a boxed Boolean, so using it in an if test throws NullPointerException after
     * setGetPolyLine(null).
     */
    public Boolean getGetPolyLine() {
        return getPolyLine;
    }

    public void setGetPolyLine(Boolean value) {
        this.getPolyLine = value;
    }

    public Boolean getGetTrains() {
        return getTrains;
    }

    public void setGetTrains(Boolean value) {
        this.getTrains = value;
    }

    public String getInput() {
        return input;
    }

    /**
     * setInput is the only setter here marked non-null, yet input has no initializer, so getInput
     * returns null until setInput is called.
     */
    public void setInput(@NonNull String value) {
        this.input = value;
    }

    public Integer getPolyLineRes() {
        return polyLineRes;
    }

    public void setPolyLineRes(Integer value) {
        this.polyLineRes = value;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

}
