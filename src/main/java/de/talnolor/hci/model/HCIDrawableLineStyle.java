/*
 * Groups two HCIColor values, two Integer fields and an HCIDrawableLineStyleType behind plain
 * getter and setter pairs with no validation.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

/**
 * Erweiterte Formatierungsinformationen zur Visualisierung der Verbindung auf der Karte.
 *
 */
public class HCIDrawableLineStyle {
    /**
     * No field has an initializer, so every getter is marked Nullable and returns null until the
     * matching setter runs; setters keep the passed object reference.
     */
    @Expose
    private HCIColor bg;
    @Expose
    private HCIColor brd;
    /**
     * eIcoX and sIcoX are Integer rather than int, so an unset value is null, not zero.
     */
    @Expose
    private Integer eIcoX;
    @Expose
    private Integer sIcoX;
    @Expose
    private HCIDrawableLineStyleType type;

    @Nullable
    public HCIColor getBg() {
        return bg;
    }

    public void setBg(HCIColor bg) {
        this.bg = bg;
    }

    @Nullable
    public HCIColor getBrd() {
        return brd;
    }

    public void setBrd(HCIColor brd) {
        this.brd = brd;
    }

    @Nullable
    public Integer getEIcoX() {
        return eIcoX;
    }

    public void setEIcoX(Integer eIcoX) {
        this.eIcoX = eIcoX;
    }

    @Nullable
    public Integer getSIcoX() {
        return sIcoX;
    }

    public void setSIcoX(Integer sIcoX) {
        this.sIcoX = sIcoX;
    }

    @Nullable
    public HCIDrawableLineStyleType getType() {
        return type;
    }

    public void setType(HCIDrawableLineStyleType type) {
        this.type = type;
    }
}
