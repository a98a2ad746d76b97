/*
 * Holds one journey filter as a type and a mode taken from the HCIJourneyFilterType and
 * HCIJourneyFilterMode enums, plus a free-form value string; all three start null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIJourneyFilter {

    /**
     * Using enums means only the listed constants, or null, can be stored, unlike the string
     * fields of HCIHimFilter and HCILocationFilter.
     */
    @Expose
    private HCIJourneyFilterType type;

    @Expose
    private HCIJourneyFilterMode mode;

    @Expose
    private String value;

    @Nullable
    public HCIJourneyFilterType getType() {
        return type;
    }

    public void setType(HCIJourneyFilterType value) {
        this.type = value;
    }

    @Nullable
    public HCIJourneyFilterMode getMode() {
        return mode;
    }

    public void setMode(HCIJourneyFilterMode value) {
        this.mode = value;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
