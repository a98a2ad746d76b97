/*
 * Carries an HCICommon and one HCILocationMatch. Both start null, so readers must handle a missing
 * match, as the @Nullable getters signal.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_LocMatch extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private HCILocationMatch match;

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    @Nullable
    public HCILocationMatch getMatch() {
        return match;
    }

    public void setMatch(HCILocationMatch value) {
        this.match = value;
    }
}
