/*
 * Holds two optional integers, OS and DS, and an integer list VL as plain fields with accessors.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIBookingSaleValue {

    /**
     * No initializer, so it is null until set.
     */
    @Expose
    private Integer OS;

    @Expose
    private Integer DS;

    /**
     * Starts empty, so getVL needs no null check; setVL stores the passed reference itself.
     */
    @Expose
    private List<Integer> VL = new ArrayList<>();

    @Nullable
    public Integer getOS() {
        return OS;
    }

    public void setOS(Integer value) {
        this.OS = value;
    }

    @Nullable
    public Integer getDS() {
        return DS;
    }

    public void setDS(Integer value) {
        this.DS = value;
    }

    public List<Integer> getVL() {
        return VL;
    }

    public void setVL(List<Integer> value) {
        this.VL = value;
    }
}
