package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

/**
 * What a location search looks for: the location typed so far (name, type, coordinate) and how many answers.
 */
public class HCILocationInput {

    @Expose
    private HCILocation loc;

    @DefaultValue("0")
    @Expose
    private Integer maxLoc = 0;

    @Expose
    private String field;

    @Nullable
    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation value) {
        this.loc = value;
    }

    public Integer getMaxLoc() {
        return maxLoc;
    }

    public void setMaxLoc(Integer value) {
        this.maxLoc = value;
    }

    @Nullable
    public String getField() {
        return field;
    }

    public void setField(String value) {
        this.field = value;
    }
}
