/*
 * Holds two exposed Integer fields, x and y, with no defaults, so both getters return null until
 * set or read in.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIViewNode {

    @Expose
    private Integer x;

    @Expose
    private Integer y;

    @Nullable
    public Integer getX() {
        return x;
    }

    public void setX(Integer value) {
        this.x = value;
    }

    @Nullable
    public Integer getY() {
        return y;
    }

    public void setY(Integer value) {
        this.y = value;
    }
}
