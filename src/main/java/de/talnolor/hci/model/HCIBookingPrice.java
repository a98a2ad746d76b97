/*
 * Pairs an integer AMT with a string CUR to form one booking price.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingPrice {

    @DefaultValue("0")
    @Expose
    private Integer AMT = 0;

    @Expose
    private String CUR;

    public Integer getAMT() {
        return AMT;
    }

    public void setAMT(Integer value) {
        this.AMT = value;
    }

    @Nullable
    public String getCUR() {
        return CUR;
    }

    public void setCUR(String value) {
        this.CUR = value;
    }
}
