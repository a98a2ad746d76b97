/*
 * Pairs a lineId string with an Integer prodX, both null until set; it has the same shape as
 * HCIHimMatchJourney, with lineId in place of jid.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchLine {

    @Expose
    private String lineId;

    @Expose
    private Integer prodX;

    @Nullable
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String value) {
        this.lineId = value;
    }

    @Nullable
    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer value) {
        this.prodX = value;
    }
}
