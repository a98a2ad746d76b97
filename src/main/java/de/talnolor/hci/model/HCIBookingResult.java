/*
 * Groups an HCIFareCommon and an HCIBookingObjGroup as one booking result.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingResult {

    @Expose
    private HCIFareCommon common;

    @Expose
    private HCIBookingObjGroup BOG;

    @Nullable
    public HCIFareCommon getCommon() {
        return common;
    }

    public void setCommon(HCIFareCommon value) {
        this.common = value;
    }

    @Nullable
    public HCIBookingObjGroup getBOG() {
        return BOG;
    }

    public void setBOG(HCIBookingObjGroup value) {
        this.BOG = value;
    }
}
