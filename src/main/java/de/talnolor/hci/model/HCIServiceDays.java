/*
 * Holds two pairs of Integer values prefixed f and t, each an Idx and an X value, plus three
 * strings sDaysB, sDaysI and sDaysR. Every getter is @Nullable and every setter stores its
 * argument unchanged, so any field may be null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceDays {
    @Expose
    private Integer fLocIdx;

    @Expose
    private Integer fLocX;

    @Expose
    private String sDaysB;

    @Expose
    private String sDaysI;

    @Expose
    private String sDaysR;

    @Expose
    private Integer tLocIdx;

    @Expose
    private Integer tLocX;

    /**
     * fLocIdx and fLocX are separate fields, so setting one never updates the other; the same
     * holds for the t pair.
     */
    @Nullable
    public Integer getFLocIdx() {
        return fLocIdx;
    }

    public void setFLocIdx(Integer value) {
        this.fLocIdx = value;
    }

    @Nullable
    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer value) {
        this.fLocX = value;
    }

    /**
     * The three sDays strings are kept as given, and nothing here decodes them or checks their
     * contents or lengths against each other.
     */
    @Nullable
    public String getSDaysB() {
        return sDaysB;
    }

    public void setSDaysB(String value) {
        this.sDaysB = value;
    }

    @Nullable
    public String getSDaysI() {
        return sDaysI;
    }

    public void setSDaysI(String value) {
        this.sDaysI = value;
    }

    @Nullable
    public String getSDaysR() {
        return sDaysR;
    }

    public void setSDaysR(String value) {
        this.sDaysR = value;
    }

    @Nullable
    public Integer getTLocIdx() {
        return tLocIdx;
    }

    public void setTLocIdx(Integer value) {
        this.tLocIdx = value;
    }

    @Nullable
    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer value) {
        this.tLocX = value;
    }

}
