/*
 * Pairs an Integer locX with a dur String, both null until set; dur stays as text and is not
 * parsed into a number here.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIReachPos {

    @Expose
    private Integer locX;

    @Expose
    private String dur;

    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }

    @Nullable
    public String getDur() {
        return dur;
    }

    public void setDur(String value) {
        this.dur = value;
    }
}
