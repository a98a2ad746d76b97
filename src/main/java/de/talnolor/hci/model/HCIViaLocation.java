/*
 * A via point holding an exposed HCILocation and an Integer min; min starts at 0, like its
 * @DefaultValue, so only loc may be null on a new object.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIViaLocation {

    @Expose
    private HCILocation loc;

    @DefaultValue("0")
    @Expose
    private Integer min = 0;

    @Nullable
    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation value) {
        this.loc = value;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }
}
