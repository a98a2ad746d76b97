/*
 * Holds two optional strings, BD and BT, each null until its setter is called.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingValidity {

    /**
     * Kept as a raw string; nothing here parses it or checks its format.
     */
    @Expose
    private String BD;

    @Expose
    private String BT;

    @Nullable
    public String getBD() {
        return BD;
    }

    public void setBD(String value) {
        this.BD = value;
    }

    @Nullable
    public String getBT() {
        return BT;
    }

    public void setBT(String value) {
        this.BT = value;
    }
}
