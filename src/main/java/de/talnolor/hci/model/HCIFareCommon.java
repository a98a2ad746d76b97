/*
 * Wraps a list of HCIFareEntity, FEL, starting empty so getFEL needs no null check until setFEL
 * replaces it.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIFareCommon {

    @Expose
    private List<HCIFareEntity> FEL = new ArrayList<>();

    public List<HCIFareEntity> getFEL() {
        return FEL;
    }

    public void setFEL(List<HCIFareEntity> value) {
        this.FEL = value;
    }
}
