package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCITariffFilterProps {

    @Expose
    private String cType;

    @Expose
    private Integer travelClass;

    @Nullable
    public String getCType() {
        return cType;
    }

    public void setCType(String value) {
        this.cType = value;
    }

    @Nullable
    public Integer getTravelClass() {
        return travelClass;
    }

    public void setTravelClass(Integer value) {
        this.travelClass = value;
    }
}
