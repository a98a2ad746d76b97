/*
 * Groups a list of Integer polyXL entries under one layerX value.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIPolylineGroup {

    /**
     * Starts as an empty list that the getter returns live, so callers can add to it directly; the
     * setter swaps in the caller's list.
     */
    @Expose
    private List<Integer> polyXL = new ArrayList<>();

    @Expose
    private Integer layerX;

    public List<Integer> getPolyXL() {
        return polyXL;
    }

    public void setPolyXL(List<Integer> value) {
        this.polyXL = value;
    }

    @Nullable
    public Integer getLayerX() {
        return layerX;
    }

    public void setLayerX(Integer value) {
        this.layerX = value;
    }
}
