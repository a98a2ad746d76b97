/*
 * Holds four strings (sD, sT, fpB and fpE), an HCICommon and a list of HCILocation entries. The
 * strings and common are null until set and are kept raw, with no parsing. locL starts empty and
 * is returned by reference.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_ServerInfo extends HCIServiceResult {

    @Expose
    private String sD;

    @Expose
    private String sT;

    @Expose
    private String fpB;

    @Expose
    private String fpE;

    @Expose
    private HCICommon common;

    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    /**
     * The getters for sD and sT are named getSD and getST, with the letter after the prefix in
     * upper case.
     */
    @Nullable
    public String getSD() {
        return sD;
    }

    public void setSD(String value) {
        this.sD = value;
    }

    @Nullable
    public String getST() {
        return sT;
    }

    public void setST(String value) {
        this.sT = value;
    }

    @Nullable
    public String getFpB() {
        return fpB;
    }

    public void setFpB(String value) {
        this.fpB = value;
    }

    @Nullable
    public String getFpE() {
        return fpE;
    }

    public void setFpE(String value) {
        this.fpE = value;
    }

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
