/*
 * Holds two String fields, crdEncYX and crdEncZ, beside dim, delta and a list of HCIPolylineLocRef
 * entries; only the two String fields start null, and every setter just stores what it is given.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIPolyline {

    @Expose
    private String crdEncYX;

    @Expose
    private String crdEncZ;

    @DefaultValue("2")
    @Expose
    private Integer dim = 2;

    @DefaultValue("true")
    @Expose
    private Boolean delta = true;

    /**
     * Starts empty rather than null, and getPpLocRefL hands out this same list, so adding to the
     * result changes the polyline; setPpLocRefL(null) makes the getter return null.
     */
    @Expose
    private List<HCIPolylineLocRef> ppLocRefL = new ArrayList<>();

    @Nullable
    public String getCrdEncYX() {
        return crdEncYX;
    }

    public void setCrdEncYX(String value) {
        this.crdEncYX = value;
    }

    @Nullable
    public String getCrdEncZ() {
        return crdEncZ;
    }

    public void setCrdEncZ(String value) {
        this.crdEncZ = value;
    }

    public Integer getDim() {
        return dim;
    }

    public void setDim(Integer value) {
        this.dim = value;
    }

    public Boolean getDelta() {
        return delta;
    }

    public void setDelta(Boolean value) {
        this.delta = value;
    }

    public List<HCIPolylineLocRef> getPpLocRefL() {
        return ppLocRefL;
    }

    public void setPpLocRefL(List<HCIPolylineLocRef> value) {
        this.ppLocRefL = value;
    }
}
