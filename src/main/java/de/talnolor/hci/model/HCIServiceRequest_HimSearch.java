/*
 * A request body holding the dateB/dateE and timeB/timeE string pairs, a list of HCIHimFilter and
 * maxNum; only the filter list and maxNum start with values.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_HimSearch extends HCIServiceRequest {

    /**
     * All four date and time fields are plain Strings, stored as given, with no parsing and no
     * ordering between them.
     */
    @Expose
    private String dateB;

    @Expose
    private String dateE;

    @Expose
    private String timeB;

    @Expose
    private String timeE;

    /**
     * Starts empty, and getHimFltrL returns the live list, so filters can be added in place.
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<>();

    @DefaultValue("0")
    @Expose
    private Integer maxNum = 0;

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

    @Nullable
    public String getTimeB() {
        return timeB;
    }

    public void setTimeB(String value) {
        this.timeB = value;
    }

    @Nullable
    public String getTimeE() {
        return timeE;
    }

    public void setTimeE(String value) {
        this.timeE = value;
    }

    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    public void setHimFltrL(List<HCIHimFilter> value) {
        this.himFltrL = value;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer value) {
        this.maxNum = value;
    }
}
