/*
 * Forms a tree of booking data: each group has a string P, child groups of the same type in BOGL
 * and booking objects in BOL.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIBookingObjGroup {

    @Expose
    private String P;

    /**
     * Both lists start empty, so their getters give an empty list rather than null until a setter
     * replaces them.
     */
    @Expose
    private List<HCIBookingObjGroup> BOGL = new ArrayList<>();

    @Expose
    private List<HCIBookingObj> BOL = new ArrayList<>();

    @Nullable
    public String getP() {
        return P;
    }

    public void setP(String value) {
        this.P = value;
    }

    public List<HCIBookingObjGroup> getBOGL() {
        return BOGL;
    }

    public void setBOGL(List<HCIBookingObjGroup> value) {
        this.BOGL = value;
    }

    public List<HCIBookingObj> getBOL() {
        return BOL;
    }

    public void setBOL(List<HCIBookingObj> value) {
        this.BOL = value;
    }
}
