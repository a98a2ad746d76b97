/*
 * Pairs two HCILocation values, depLoc and arrLoc, each nullable and set independently; nothing
 * requires both to be present.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrStationPair {

    @Expose
    private HCILocation depLoc;

    @Expose
    private HCILocation arrLoc;

    @Nullable
    public HCILocation getDepLoc() {
        return depLoc;
    }

    /**
     * Stores the given reference as is; the location is not copied.
     */
    public void setDepLoc(HCILocation value) {
        this.depLoc = value;
    }

    @Nullable
    public HCILocation getArrLoc() {
        return arrLoc;
    }

    public void setArrLoc(HCILocation value) {
        this.arrLoc = value;
    }
}
