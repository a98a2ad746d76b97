package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Selection of a geo-spatial area.
 * 
 */
public class HCIGeoSelection {

    /**
     * Both fields are optional; nothing here stops both from being set or both from being left
     * null.
     */
    @Expose
    @Extension("VAO.10")
    private HCIGeoRect rect;
    @Expose
    @Extension("VAO.10")
    private HCIGeoRing ring;

    /**
     * Selection of a rectangular region.
     * 
     * <p>
     * 0...1
     * 
     * @return The rect
     */
    @Nullable
    public HCIGeoRect getRect() {
        return rect;
    }

    /**
     * Selection of a rectangular region.
     * 
     * <p>
     * 0...1
     * 
     * @param rect The rect
     */
    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    /**
     * Selection of a closed region.
     * 
     * <p>
     * 0...1
     * 
     * @return The ring
     */
    @Nullable
    public HCIGeoRing getRing() {
        return ring;
    }

    /**
     * Selection of a closed region.
     * 
     * <p>
     * 0...1
     * 
     * @param ring The ring
     */
    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

}
