/*
 * Holds a GIS profile as an optional type string and two optional integers, maxdist and speed, all
 * null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIGisProfile {

    @Expose
    private String type;

    /**
     * Boxed, so an unset value stays null rather than 0; no unit or range is enforced here.
     */
    @Expose
    private Integer maxdist;

    @Expose
    private Integer speed;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public Integer getMaxdist() {
        return maxdist;
    }

    public void setMaxdist(Integer value) {
        this.maxdist = value;
    }

    @Nullable
    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer value) {
        this.speed = value;
    }
}
