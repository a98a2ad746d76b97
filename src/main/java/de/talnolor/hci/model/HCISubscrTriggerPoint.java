/*
 * A trigger point given by an Integer locX and a time string, both nullable and stored without
 * checks.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrTriggerPoint {

    @Expose
    private Integer locX;

    @Expose
    private String time;

    /**
     * Null when unset, so unbox with care.
     */
    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }
}
