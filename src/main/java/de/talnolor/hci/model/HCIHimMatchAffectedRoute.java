/*
 * Carries two Integer fields, fLocX and tLocX, that stay null until set; the boxed Integer lets an
 * absent value stay distinct from zero.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchAffectedRoute {

    @Expose
    private Integer fLocX;

    @Expose
    private Integer tLocX;

    @Nullable
    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer value) {
        this.fLocX = value;
    }

    @Nullable
    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer value) {
        this.tLocX = value;
    }
}
