/*
 * Gathers the String and Integer fields of one product, a nested HCIProductContext and a list of
 * himIdL strings. Only cls and himIdL start with a value; every other getter is @Nullable and
 * returns null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIProduct {

    @Expose
    private String pid;

    @Expose
    private String name;

    @Expose
    private String nameS;

    @Expose
    private String number;

    @Expose
    private String addName;

    @Expose
    private Integer icoX;

    @DefaultValue("0")
    @Expose
    private Integer cls = 0;

    @Expose
    private Integer oprX;

    /**
     * Held by reference: setProdCtx stores the caller's object, so later changes to that object
     * show through getProdCtx.
     */
    @Expose
    private HCIProductContext prodCtx;

    /**
     * There is no setter here, so entries are added to the list that getHimIdL returns; that list
     * starts empty.
     */
    @Expose
    private List<String> himIdL = new ArrayList<>();

    @Nullable
    public String getPid() {
        return pid;
    }

    public void setPid(String value) {
        this.pid = value;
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
    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        this.number = value;
    }

    @Nullable
    public String getAddName() {
        return addName;
    }

    public void setAddName(String value) {
        this.addName = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    public Integer getCls() {
        return cls;
    }

    public void setCls(Integer value) {
        this.cls = value;
    }

    @Nullable
    public Integer getOprX() {
        return oprX;
    }

    public void setOprX(Integer value) {
        this.oprX = value;
    }

    @Nullable
    public HCIProductContext getProdCtx() {
        return prodCtx;
    }

    public void setProdCtx(HCIProductContext value) {
        this.prodCtx = value;
    }

    public List<String> getHimIdL() {
        return himIdL;
    }
}
