/*
 * Holds a filter as three strings, type, mode and value, each null until set and passed through
 * its getter and setter unchanged.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIHimFilter {

    /**
     * Type and mode are plain strings here, unlike HCIJourneyFilter, which holds them as enums, so
     * no value is checked or rejected when set.
     */
    @Expose
    private String type;

    @Expose
    private String mode;

    @Expose
    private String value;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getMode() {
        return mode;
    }

    public void setMode(String value) {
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
