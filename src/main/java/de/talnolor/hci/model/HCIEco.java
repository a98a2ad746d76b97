/*
 * Holds a set of numeric figures and a carrier type, each with a DefaultValue annotation except
 * rating. The constructor assigns those same defaults, so a new instance already has values: every
 * Double field 0.0, dist -1 and type PUT. Accessors only read or replace single fields.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Angaben zur Umweltfreundlichkeit einzelner Verbindungen, Teilstrecken und Verkehrsmittel
 *
 */
public class HCIEco {
    /**
     * Fields are boxed Double and Integer, so a setter may store null, and the matching getter,
     * though not annotated Nullable, would then return it.
     */
    @DefaultValue("0.000000")
    @Expose
    private Double co2;
    @DefaultValue("0.000000")
    @Expose
    private Double co2f;
    @DefaultValue("-1")
    @Expose
    private Integer dist;
    @DefaultValue("0.000000")
    @Expose
    private Double nmhc;
    @DefaultValue("0.000000")
    @Expose
    private Double nox;
    @DefaultValue("0.000000")
    @Expose
    private Double part;
    @DefaultValue("0.000000")
    @Expose
    private Double part10;
    @DefaultValue("0.000000")
    @Expose
    private Double partV;
    @DefaultValue("0.000000")
    @Expose
    private Double prime;
    @DefaultValue("0.000000")
    @Expose
    private Double primef;
    /**
     * rating is the only field without a DefaultValue and is not set by the constructor, so
     * getRating is Nullable and returns null until setRating is called; it is also the only field
     * with the MMILUX extension tags.
     */
    @Expose
    @Extension({"MMILUX.1", "MMILUX.2"})
    private Integer rating;
    @DefaultValue("0.000000")
    @Expose
    private Double so2;
    @DefaultValue("PUT")
    @Expose
    private HCIEcoCarrierType type;
    @DefaultValue("0.000000")
    @Expose
    private Double ubp;

    /**
     * Mirrors each DefaultValue annotation in code, so an instance made with new HCIEco() reports
     * getDist() == -1 and getCo2() == 0.0 without any deserialization step.
     */
    public HCIEco() {
        this.co2 = 0.000000;
        this.co2f = 0.000000;
        this.dist = -1;
        this.nmhc = 0.000000;
        this.nox = 0.000000;
        this.part = 0.000000;
        this.part10 = 0.000000;
        this.partV = 0.000000;
        this.prime = 0.000000;
        this.primef = 0.000000;
        this.so2 = 0.000000;
        // type defaults to the PUT constant of HCIEcoCarrierType, matching the annotation string
        // "PUT".
        this.type = HCIEcoCarrierType.PUT;
        this.ubp = 0.000000;
    }

    public Double getCo2() {
        return co2;
    }

    public void setCo2(Double value) {
        this.co2 = value;
    }

    public Double getCo2f() {
        return co2f;
    }

    public void setCo2f(Double value) {
        this.co2f = value;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer value) {
        this.dist = value;
    }

    public Double getNmhc() {
        return nmhc;
    }

    public void setNmhc(Double value) {
        this.nmhc = value;
    }

    public Double getNox() {
        return nox;
    }

    public void setNox(Double value) {
        this.nox = value;
    }

    public Double getPart() {
        return part;
    }

    public void setPart(Double value) {
        this.part = value;
    }

    public Double getPart10() {
        return part10;
    }

    public void setPart10(Double value) {
        this.part10 = value;
    }

    public Double getPartV() {
        return partV;
    }

    public void setPartV(Double value) {
        this.partV = value;
    }

    public Double getPrime() {
        return prime;
    }

    public void setPrime(Double value) {
        this.prime = value;
    }

    public Double getPrimef() {
        return primef;
    }

    public void setPrimef(Double value) {
        this.primef = value;
    }

    @Nullable
    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer value) {
        this.rating = value;
    }

    public Double getSo2() {
        return so2;
    }

    public void setSo2(Double value) {
        this.so2 = value;
    }

    public HCIEcoCarrierType getType() {
        return type;
    }

    /**
     * Replaces the type with no null check, so passing null removes the PUT default.
     */
    public void setType(HCIEcoCarrierType value) {
        this.type = value;
    }

    public Double getUbp() {
        return ubp;
    }

    public void setUbp(Double value) {
        this.ubp = value;
    }
}
