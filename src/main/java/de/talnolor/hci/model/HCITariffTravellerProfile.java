/*
 * Pairs a type string with a count; count starts at 1, matching its @DefaultValue, so a new
 * profile reports 1 until setCount is called.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCITariffTravellerProfile {

    @Expose
    private String type;

    @DefaultValue("1")
    @Expose
    private Integer count = 1;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer value) {
        this.count = value;
    }
}
