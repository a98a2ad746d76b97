/*
 * A tariff reference made of an HCITariffRefType and the Integer fields fareSetX, fareX and
 * ticketX, each nullable and set on its own.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCITariffRef {

    @Expose
    private HCITariffRefType type;

    @Expose
    private Integer fareSetX;

    @Expose
    private Integer fareX;

    @Expose
    private Integer ticketX;

    @Nullable
    public HCITariffRefType getType() {
        return type;
    }

    public void setType(HCITariffRefType value) {
        this.type = value;
    }

    /**
     * Boxed Integer, so a missing value reads as null, not 0; check it before using it as an int.
     */
    @Nullable
    public Integer getFareSetX() {
        return fareSetX;
    }

    public void setFareSetX(Integer value) {
        this.fareSetX = value;
    }

    @Nullable
    public Integer getFareX() {
        return fareX;
    }

    public void setFareX(Integer value) {
        this.fareX = value;
    }

    @Nullable
    public Integer getTicketX() {
        return ticketX;
    }

    public void setTicketX(Integer value) {
        this.ticketX = value;
    }
}
