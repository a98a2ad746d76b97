/*
 * Holds a connection group request as a string ctxScr and an Integer numF, both null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIConnectionGroupRequest {

    @Expose
    private String ctxScr;

    /**
     * Boxed, so an unset value stays null rather than 0.
     */
    @Expose
    private Integer numF;

    @Nullable
    public String getCtxScr() {
        return ctxScr;
    }

    public void setCtxScr(String value) {
        this.ctxScr = value;
    }

    @Nullable
    public Integer getNumF() {
        return numF;
    }

    public void setNumF(Integer value) {
        this.numF = value;
    }
}
