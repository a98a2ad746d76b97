/*
 * Holds two HCICoord fields, llCrd and urCrd, for a geo rectangle; both are null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIGeoRect {

    /**
     * Nothing here checks how the two coordinates relate; callers get whatever was set.
     */
    @Expose
    private HCICoord llCrd;

    @Expose
    private HCICoord urCrd;

    @Nullable
    public HCICoord getLlCrd() {
        return llCrd;
    }

    public void setLlCrd(HCICoord value) {
        this.llCrd = value;
    }

    @Nullable
    public HCICoord getUrCrd() {
        return urCrd;
    }

    public void setUrCrd(HCICoord value) {
        this.urCrd = value;
    }
}
