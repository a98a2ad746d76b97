/*
 * Holds a location: lid, name, nameS and extId strings, an HCILocationType, an HCICoord, Integer
 * fields and a list of Integers in pRefL. pCls, dist, wt and meta start at 0, 0, 0 and false,
 * matching their @DefaultValue strings, so their getters carry no @Nullable, and pRefL starts
 * empty; lid, type, name, nameS, extId, crd and icoX start null. HCILocationMatch and
 * HCILocationInput both hold these objects.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCILocation {

    @Expose
    private String lid;

    /**
     * Held as the enum, so only S, P, A, C, ALL or null can be stored; a string from elsewhere
     * must go through HCILocationType.fromValue, which throws on anything else.
     */
    @Expose
    private HCILocationType type;

    @Expose
    private String name;

    @Expose
    private String nameS;

    @Expose
    private String extId;

    @Expose
    private HCICoord crd;

    @DefaultValue("0")
    @Expose
    private Integer pCls = 0;

    /**
     * Starts empty rather than null, and getPRefL returns this same list, so adding through the
     * getter changes the location.
     */
    @Expose
    private List<Integer> pRefL = new ArrayList<>();

    @Expose
    private Integer icoX;

    @DefaultValue("0")
    @Expose
    private Integer dist = 0;

    @DefaultValue("0")
    @Expose
    private Integer wt = 0;

    @DefaultValue("false")
    @Expose
    private Boolean meta = false;

    @Nullable
    public String getLid() {
        return lid;
    }

    public void setLid(String value) {
        this.lid = value;
    }

    @Nullable
    public HCILocationType getType() {
        return type;
    }

    public void setType(HCILocationType value) {
        this.type = value;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getNameS() {
        return nameS;
    }

    public void setNameS(String value) {
        this.nameS = value;
    }

    @Nullable
    public String getExtId() {
        return extId;
    }

    public void setExtId(String value) {
        this.extId = value;
    }

    @Nullable
    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord value) {
        this.crd = value;
    }

    public Integer getPCls() {
        return pCls;
    }

    public void setPCls(Integer value) {
        this.pCls = value;
    }

    public List<Integer> getPRefL() {
        return pRefL;
    }

    public void setPRefL(List<Integer> value) {
        this.pRefL = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer value) {
        this.dist = value;
    }

    public Integer getWt() {
        return wt;
    }

    public void setWt(Integer value) {
        this.wt = value;
    }

    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean value) {
        this.meta = value;
    }
}
