/*
 * Holds one booking object as exposed fields: strings, numbers, a flag, and the nested format,
 * price, sale value and validity objects. Each field has a getter and a setter that stores what it
 * is given. Getters of fields without an initial value are marked @Nullable.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingObj {

    @Expose
    private String P;

    @Expose
    private Integer CT;

    @DefaultValue("false")
    @Expose
    private Boolean FF = false;

    @Expose
    private HCIBookingFormat FP;

    @Expose
    private Integer LVL;

    @Expose
    private HCIBookingPrice PRC;

    /**
     * Starts as -1, so getPRD returns -1 rather than null for a new object until it is set.
     */
    @DefaultValue("-1")
    @Expose
    private Integer PRD = -1;

    @Expose
    private HCIBookingSaleValue SV;

    @Expose
    private HCIBookingValidity TV;

    @Nullable
    public String getP() {
        return P;
    }

    public void setP(String value) {
        this.P = value;
    }

    @Nullable
    public Integer getCT() {
        return CT;
    }

    public void setCT(Integer value) {
        this.CT = value;
    }

    public Boolean getFF() {
        return FF;
    }

    public void setFF(Boolean value) {
        this.FF = value;
    }

    @Nullable
    public HCIBookingFormat getFP() {
        return FP;
    }

    public void setFP(HCIBookingFormat value) {
        this.FP = value;
    }

    @Nullable
    public Integer getLVL() {
        return LVL;
    }

    public void setLVL(Integer value) {
        this.LVL = value;
    }

    @Nullable
    public HCIBookingPrice getPRC() {
        return PRC;
    }

    public void setPRC(HCIBookingPrice value) {
        this.PRC = value;
    }

    public Integer getPRD() {
        return PRD;
    }

    public void setPRD(Integer value) {
        this.PRD = value;
    }

    @Nullable
    public HCIBookingSaleValue getSV() {
        return SV;
    }

    public void setSV(HCIBookingSaleValue value) {
        this.SV = value;
    }

    @Nullable
    public HCIBookingValidity getTV() {
        return TV;
    }

    public void setTV(HCIBookingValidity value) {
        this.TV = value;
    }
}
