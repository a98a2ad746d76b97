/*
 * Carries an HCICommon and a list of HCILocation entries. The list is never null after
 * construction unless setLocL(null) is called, while common starts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> value) {
        this.locL = value;
    }
}
