/*
 * Pairs a field string with a list of HCILocation objects. The list starts empty and getLocL
 * returns it uncopied, so no null check is needed unless setLocL was passed null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCILocationMatch {

    @Expose
    private String field;

    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    @Nullable
    public String getField() {
        return field;
    }

    public void setField(String value) {
        this.field = value;
    }

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }
}
