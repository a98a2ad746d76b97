/*
 * Plain data holder with text and integer attributes plus three lists of integer references, all
 * marked Expose; the class has no logic of its own, and each accessor only reads or replaces one
 * field.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIDirection {
    @Expose
    private String did;
    @Expose
    private String flg;
    /**
     * geo is the only scalar with a default: the initializer sets -1 to match its DefaultValue
     * annotation, so getGeo returns -1 rather than null on a fresh object.
     */
    @DefaultValue("-1")
    @Expose
    private Integer geo = -1;
    @Expose
    private String key;
    @Expose
    private Integer locX;
    @Expose
    private String txt;
    /**
     * The three lists start empty, so their getters return an empty list rather than null on a new
     * object.
     */
    @Expose
    private List<Integer> jnyRefL = new ArrayList<>();
    @Expose
    private List<Integer> locRefL = new ArrayList<>();
    @Expose
    private List<Integer> pRefL = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<Integer> getJnyRefL() {
        return jnyRefL;
    }

    /**
     * Keeps the caller's list reference without copying; passing null makes getJnyRefL return
     * null.
     */
    public void setJnyRefL(List<Integer> values) {
        this.jnyRefL = values;
    }

    public List<Integer> getLocRefL() {
        return locRefL;
    }

    public void setLocRefL(List<Integer> values) {
        this.locRefL = values;
    }

    public List<Integer> getPRefL() {
        return pRefL;
    }

    public void setPRefL(List<Integer> values) {
        this.pRefL = values;
    }

    @Nullable
    public String getDid() {
        return did;
    }

    public void setDid(String value) {
        this.did = value;
    }

    @Nullable
    public String getFlg() {
        return flg;
    }

    public void setFlg(String value) {
        this.flg = value;
    }

    public Integer getGeo() {
        return geo;
    }

    public void setGeo(Integer value) {
        this.geo = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    @Nullable
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        this.locX = value;
    }

    @Nullable
    public String getTxt() {
        return txt;
    }

    public void setTxt(String value) {
        this.txt = value;
    }
}
