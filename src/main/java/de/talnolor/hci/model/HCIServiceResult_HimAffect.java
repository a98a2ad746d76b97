/*
 * Carries an HCICommon block and a list of Integer values, affLocRefL, as an HCIServiceResult; the
 * accessors only store and return.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_HimAffect
        extends HCIServiceResult {
    @Expose
    private HCICommon common;
    /**
     * Empty rather than null on construction; the getter hands back this same list, so edits made
     * by callers change this object.
     */
    @Expose
    private List<Integer> affLocRefL = new ArrayList();

    public List<Integer> getAffLocRefL() {
        return this.affLocRefL;
    }

    public void setAffLocRefL(List<Integer> affLocRefL) {
        this.affLocRefL = affLocRefL;
    }

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }
}
