/*
 * Wraps the list of HCILocation entries whose details are requested. The list starts empty, and
 * its getter returns the stored instance, so callers can fill it in place.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocDetails extends HCIServiceRequest {

    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }
}
