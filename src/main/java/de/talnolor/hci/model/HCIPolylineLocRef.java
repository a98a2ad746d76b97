/*
 * Pairs ppIdx with locX, two boxed Integers that stay null until set; HCIPolyline keeps a list of
 * these.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIPolylineLocRef {

    /**
     * Boxed, so an unset value reads null rather than 0.
     */
    @Expose
    private Integer ppIdx;

    @Expose
    private Integer locX;

    @Nullable
    public Integer getPpIdx() {
        return ppIdx;
    }

    public void setPpIdx(Integer value) {
        this.ppIdx = value;
    }

    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }
}
