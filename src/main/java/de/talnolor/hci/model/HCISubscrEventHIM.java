/*
 * One HIM entry of a subscription event history: an hid with a date and a time, all kept as
 * strings.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrEventHIM {

    @Expose
    private String hid;

    @Expose
    private String date;

    @Expose
    private String time;

    @Nullable
    public String getHid() {
        return hid;
    }

    public void setHid(String value) {
        this.hid = value;
    }

    /**
     * Date and time stay raw strings; no parsing or format check happens here.
     */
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
}
