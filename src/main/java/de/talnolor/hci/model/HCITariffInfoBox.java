/*
 * Models one tariff info box as a mutable bean: a title, subline, description, Integer index
 * fields, a price object, external content and a fareSetRefL list of integers, each read and
 * replaced through a plain getter and setter. Only fareSetRefL starts non-null, as an empty list;
 * every other field stays null until set, hence the @Nullable getters.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffInfoBox {

    @Expose
    private Integer fSecRefX;
    @Expose
    private String title;
    @Expose
    private Integer icoX;
    @Expose
    private String description;
    @Expose
    private HCITariffPrice price;
    /**
     * Initialised so getFareSetRefL never yields null on a fresh instance; the getter hands out
     * this same list, so callers that add to it change the box.
     */
    @Expose
    private List<Integer> fareSetRefL = new ArrayList<>();
    @Expose
    private HCIExternalContent extCont;
    @Expose
    private Integer tSecRefX;
    @Expose
    private String subline;

    @Nullable
    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public List<Integer> getFareSetRefL() {
        return fareSetRefL;
    }

    public void setFareSetRefL(List<Integer> fareSetRefL) {
        this.fareSetRefL = fareSetRefL;
    }

    @Nullable
    public HCITariffPrice getPrice() {
        return price;
    }

    public void setPrice(HCITariffPrice price) {
        this.price = price;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null when never set, so unbox only after a null check.
     */
    @Nullable
    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer fSecRefX) {
        this.fSecRefX = fSecRefX;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    @Nullable
    public String getSubline() {
        return subline;
    }

    public void setSubline(String subline) {
        this.subline = subline;
    }

    @Nullable
    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer tSecRefX) {
        this.tSecRefX = tSecRefX;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
