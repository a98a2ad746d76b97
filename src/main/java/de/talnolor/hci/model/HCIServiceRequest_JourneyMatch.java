/*
 * Carries the parameters of a journey lookup: a free-text input, a date and time, a date range in
 * dateB and dateE, a stop location, journey filters and a cap on results. The string fields are
 * stored as given, with no parsing or checks, and stay null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_JourneyMatch extends HCIServiceRequest {

    @Expose
    private String input;

    @Expose
    private String date;

    @Expose
    private String time;

    @Expose
    private String dateB;

    @Expose
    private String dateE;

    /** A stop that the trips call at. */
    @Expose
    private HCILocation stopLoc;

    /**
     * getJnyFltrL hands out this list itself, not a copy. setJnyFltrL replaces the reference, so
     * passing null there makes the getter return null.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

    @DefaultValue("0")
    @Expose
    private Integer maxJny = 0;

    @Nullable
    public String getInput() {
        return input;
    }

    public void setInput(String value) {
        this.input = value;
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

    public void setStopLoc(HCILocation value) {
        this.stopLoc = value;
    }

    @Nullable
    public String getDateB() {
        return dateB;
    }

    public void setDateB(String value) {
        this.dateB = value;
    }

    @Nullable
    public String getDateE() {
        return dateE;
    }

    public void setDateE(String value) {
        this.dateE = value;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }

    public Integer getMaxJny() {
        return maxJny;
    }

    public void setMaxJny(Integer value) {
        this.maxJny = value;
    }
}
