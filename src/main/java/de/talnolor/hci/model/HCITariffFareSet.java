/*
 * A fare set: name and description strings, the Integer fields icoX, fSecRefX and tSecRefX, and a
 * list of HCITariffFare entries. All scalar fields are nullable; only the fare list starts
 * non-null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCITariffFareSet {

    @Expose
    private String name;

    @Expose
    private String desc;

    @Expose
    private Integer icoX;

    /**
     * The field name has a lowercase letter before a capital, so its accessors are named
     * getFSecRefX and setFSecRefX.
     */
    @Expose
    private Integer fSecRefX;

    @Expose
    private Integer tSecRefX;

    /**
     * Begins empty; getFareL returns this list itself, not a copy.
     */
    @Expose
    private List<HCITariffFare> fareL = new ArrayList<>();

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    @Nullable
    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer value) {
        this.fSecRefX = value;
    }

    @Nullable
    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer value) {
        this.tSecRefX = value;
    }

    public List<HCITariffFare> getFareL() {
        return fareL;
    }

    public void setFareL(List<HCITariffFare> value) {
        this.fareL = value;
    }
}
