/*
 * Wraps a single exposed string, CC, with a nullable getter and a setter that stores the value
 * unchanged.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingFormat {

    @Expose
    private String CC;

    @Nullable
    public String getCC() {
        return CC;
    }

    public void setCC(String value) {
        this.CC = value;
    }
}
