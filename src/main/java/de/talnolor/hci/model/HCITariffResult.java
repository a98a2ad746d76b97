/*
 * Models a tariff result as a mutable bean: three lists of fare sets, info box groups and
 * variants, plus booking data, prices, external content and status fields, each read and replaced
 * through a plain getter and setter. The three lists start empty so a caller can iterate them
 * without a null check; every other field stays null until set, which the @Nullable getters mark.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffResult {

    /**
     * Each list here is created at construction; the getters return these instances directly, so
     * callers reading a result share its state and can change it.
     */
    @Expose
    private List<HCITariffFareSet> fareSetL = new ArrayList<>();
    @Expose
    private List<HCITariffInfoBoxGroup> tariffInfoBoxGroupL = new ArrayList<>();
    @Expose
    private List<HCITariffVariant> variantL = new ArrayList<>();
    @Expose
    private HCIBookingResult bkgData;
    @Expose
    private String addData;
    @Expose
    private String clickout;
    /**
     * extCont and extContActionBar share the HCIExternalContent type but are stored and returned
     * separately, so setting one leaves the other unchanged.
     */
    @Expose
    private HCIExternalContent extCont;
    @Expose
    private HCIExternalContent extContActionBar;
    @Expose
    private HCITariffStatusCode statusCode;
    @Expose
    private String statusText;
    @Expose
    private HCITariffPrice totalPrice;
    @Expose
    private String trfCtxRecon;

    @Nullable
    public HCIBookingResult getBkgData() {
        return bkgData;
    }

    public void setBkgData(HCIBookingResult bkgData) {
        this.bkgData = bkgData;
    }

    @Nullable
    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    @Nullable
    public HCIExternalContent getExtContActionBar() {
        return extContActionBar;
    }

    public void setExtContActionBar(HCIExternalContent extContActionBar) {
        this.extContActionBar = extContActionBar;
    }

    public List<HCITariffFareSet> getFareSetL() {
        return fareSetL;
    }

    public void setFareSetL(List<HCITariffFareSet> fareSetL) {
        this.fareSetL = fareSetL;
    }

    public List<HCITariffInfoBoxGroup> getTariffInfoBoxGroupL() {
        return tariffInfoBoxGroupL;
    }

    public void setTariffInfoBoxGroupL(List<HCITariffInfoBoxGroup> tariffInfoBoxGroupL) {
        this.tariffInfoBoxGroupL = tariffInfoBoxGroupL;
    }

    /**
     * Returns null when never set, so check before reading the price.
     */
    @Nullable
    public HCITariffPrice getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(HCITariffPrice totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<HCITariffVariant> getVariantL() {
        return variantL;
    }

    public void setVariantL(List<HCITariffVariant> variantL) {
        this.variantL = variantL;
    }

    @Nullable
    public String getAddData() {
        return addData;
    }

    public void setAddData(String addData) {
        this.addData = addData;
    }

    @Nullable
    public String getClickout() {
        return clickout;
    }

    public void setClickout(String clickout) {
        this.clickout = clickout;
    }

    /**
     * Returns null when never set; check for null before dereferencing the code.
     */
    @Nullable
    public HCITariffStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(HCITariffStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    @Nullable
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Nullable
    public String getTrfCtxRecon() {
        return trfCtxRecon;
    }

    public void setTrfCtxRecon(String trfCtxRecon) {
        this.trfCtxRecon = trfCtxRecon;
    }

}
