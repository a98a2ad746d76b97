/*
 * Coordinate record holding x, y, an optional crdSysX and layerX, z, floor and a list of
 * HCIGraphNode view alternatives. All accessors store and return values unchanged, with no
 * conversion between coordinate systems.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCICoord {
    @Expose
    private Integer crdSysX;
    /**
     * floor and viewAlternatives are the only fields tagged "RMV.3"; floor starts at 0 as its
     * annotation states.
     */
    @DefaultValue("0")
    @Expose
    @Extension("RMV.3")
    private Integer floor = 0;
    @Expose
    private Integer layerX;
    /**
     * x and y have no initializer, so on a new object getX() returns null and unboxing it throws
     * NullPointerException.
     */
    @Expose
    private Integer x;
    @Expose
    private Integer y;
    /**
     * The initializer repeats the annotation value 99999999, so both must change together.
     */
    @DefaultValue("99999999")
    @Expose
    private Integer z = 99999999;
    @Expose
    @Extension("RMV.3")
    private List<HCIGraphNode> viewAlternatives = new ArrayList<>();

    public List<HCIGraphNode> getViewAlternatives() {
        return viewAlternatives;
    }

    public void setViewAlternatives(List<HCIGraphNode> viewAlternatives) {
        this.viewAlternatives = viewAlternatives;
    }

    @Nullable
    public Integer getCrdSysX() {
        return crdSysX;
    }

    public void setCrdSysX(Integer crdSysX) {
        this.crdSysX = crdSysX;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    @Nullable
    public Integer getLayerX() {
        return layerX;
    }

    public void setLayerX(Integer layerX) {
        this.layerX = layerX;
    }

    public Integer getX() {
        return x;
    }

    public void setX(@NonNull Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(@NonNull Integer y) {
        this.y = y;
    }

    public Integer getZ() {
        return z;
    }

    public void setZ(Integer z) {
        this.z = z;
    }
}
