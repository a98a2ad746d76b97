/*
 * Holds an Integer locX, an Integer dist that starts at 0 like its @DefaultValue, and a durS
 * string; locX and durS are null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCILocationWalk {

    @Expose
    private Integer locX;

    @DefaultValue("0")
    @Expose
    private Integer dist = 0;

    /**
     * durS is stored as a string and never parsed here, so any format passes through unchanged.
     */
    @Expose
    private String durS;

    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer value) {
        this.dist = value;
    }

    @Nullable
    public String getDurS() {
        return durS;
    }

    public void setDurS(String value) {
        this.durS = value;
    }
}
