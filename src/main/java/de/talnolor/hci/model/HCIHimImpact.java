/*
 * Holds one impact entry as a mutable bean with two impact strings, an icon index, a priority, a
 * product code string and an integer products value. Every field carries @Expose and the same
 * extension tag list. None of the fields has an initializer, so each one starts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIHimImpact {
    /**
     * All six fields list the same ten extension tags. Only the tag order on products differs,
     * which leaves the set of tags unchanged.
     */
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11"})
    private String addImpact;
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11"})
    private Integer icoX;
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11"})
    private String impact;
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11"})
    private Integer prio;
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11"})
    private String prodCode;
    /**
     * This is a single boxed Integer rather than a list. The class attaches no meaning to its bits
     * or value.
     */
    @Expose
    @Extension(value = {"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "HCSS.1.11", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9"})
    private Integer products;

    public @Nullable String getAddImpact() {
        return this.addImpact;
    }

    public void setAddImpact(String addImpact) {
        this.addImpact = addImpact;
    }

    public Integer getIcoX() {
        return this.icoX;
    }

    public void setIcoX(@NonNull Integer icoX) {
        this.icoX = icoX;
    }

    public @Nullable String getImpact() {
        return this.impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }

    /**
     * Same as getIcoX: null on a new instance, even though the setter demands a non-null value.
     */
    public Integer getPrio() {
        return this.prio;
    }

    public void setPrio(@NonNull Integer prio) {
        this.prio = prio;
    }

    public @Nullable String getProdCode() {
        return this.prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public Integer getProducts() {
        return this.products;
    }

    public void setProducts(@NonNull Integer products) {
        this.products = products;
    }
}
