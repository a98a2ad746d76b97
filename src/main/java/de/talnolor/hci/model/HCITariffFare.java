/*
 * Models one fare as a mutable bean: strings, Integer index fields, Boolean flags, an Integer prc
 * and a ticket list, each field paired with a getter and setter that read or replace it with no
 * checks or conversion. Every field carries @Expose. The Boolean fields and prc also carry
 * @DefaultValue and start at that same value. The other object fields start null, which is why
 * their getters are marked @Nullable. The ticket list is the one object field that starts
 * non-null, as an empty list.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFare {

    @Expose
    private String addData;
    @Expose
    private String addHint;
    @Expose
    private String bookStatus;
    @Expose
    private String buttonText;
    @Expose
    private String cur;
    @Expose
    private String desc;
    @Expose
    private String descOverv;
    @Expose
    private String dtl;
    /**
     * Starts as an empty ArrayList so getTicketL gives a list that can be iterated even when
     * nothing was set; setTicketL replaces it with whatever reference it is given.
     */
    @Expose
    private List<HCITariffTicket> ticketL = new ArrayList<>();
    @Expose
    private HCIExternalContent extCont;
    @Expose
    private HCITariffFilterProps filterProps;
    @Expose
    private Integer fSecRefX;
    @Expose
    private Integer fStopRefX;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String targetCtx;
    @Expose
    private String verbundName;
    @Expose
    private Integer icoX;
    @Expose
    private String name;
    @Expose
    private Integer tSecRefX;
    @Expose
    private Integer tStopRefX;
    @Expose
    @DefaultValue("false")
    private Boolean circa = false;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @DefaultValue("false")
    private Boolean hasCity = false;
    @Expose
    @DefaultValue("false")
    private Boolean isBookable = false;
    @Expose
    @DefaultValue("false")
    private Boolean isFromPrice = false;
    @Expose
    @DefaultValue("false")
    private Boolean isPartPrice = false;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @DefaultValue("false")
    private Boolean isUpsell = false;
    @Expose
    @DefaultValue("0")
    private Integer prc = 0;

    @Nullable
    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    @Nullable
    public HCITariffFilterProps getFilterProps() {
        return filterProps;
    }

    public void setFilterProps(HCITariffFilterProps filterProps) {
        this.filterProps = filterProps;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this fare's tickets.
     */
    public List<HCITariffTicket> getTicketL() {
        return ticketL;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here too.
     */
    public void setTicketL(List<HCITariffTicket> ticketL) {
        this.ticketL = ticketL;
    }

    @Nullable
    public String getAddData() {
        return addData;
    }

    public void setAddData(String addData) {
        this.addData = addData;
    }

    @Nullable
    public String getAddHint() {
        return addHint;
    }

    public void setAddHint(String addHint) {
        this.addHint = addHint;
    }

    @Nullable
    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    @Nullable
    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public Boolean getCirca() {
        return circa;
    }

    public void setCirca(Boolean circa) {
        this.circa = circa;
    }

    @Nullable
    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Nullable
    public String getDescOverv() {
        return descOverv;
    }

    public void setDescOverv(String descOverv) {
        this.descOverv = descOverv;
    }

    @Nullable
    public String getDtl() {
        return dtl;
    }

    public void setDtl(String dtl) {
        this.dtl = dtl;
    }

    /**
     * Like the other RefX getters, returns null when the value was never set, so unbox it to int
     * only after a null check.
     */
    @Nullable
    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer fSecRefX) {
        this.fSecRefX = fSecRefX;
    }

    @Nullable
    public Integer getFStopRefX() {
        return fStopRefX;
    }

    public void setFStopRefX(Integer fStopRefX) {
        this.fStopRefX = fStopRefX;
    }

    public Boolean getHasCity() {
        return hasCity;
    }

    public void setHasCity(Boolean hasCity) {
        this.hasCity = hasCity;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public Boolean getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(Boolean isBookable) {
        this.isBookable = isBookable;
    }

    public Boolean getIsFromPrice() {
        return isFromPrice;
    }

    public void setIsFromPrice(Boolean isFromPrice) {
        this.isFromPrice = isFromPrice;
    }

    public Boolean getIsPartPrice() {
        return isPartPrice;
    }

    public void setIsPartPrice(Boolean isPartPrice) {
        this.isPartPrice = isPartPrice;
    }

    public Boolean getIsUpsell() {
        return isUpsell;
    }

    public void setIsUpsell(Boolean isUpsell) {
        this.isUpsell = isUpsell;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 on a fresh instance; any value later passed to setPrc, null included, comes back
     * unchanged.
     */
    public Integer getPrc() {
        return prc;
    }

    public void setPrc(Integer prc) {
        this.prc = prc;
    }

    @Nullable
    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer tSecRefX) {
        this.tSecRefX = tSecRefX;
    }

    @Nullable
    public Integer getTStopRefX() {
        return tStopRefX;
    }

    public void setTStopRefX(Integer tStopRefX) {
        this.tStopRefX = tStopRefX;
    }

    @Nullable
    public String getTargetCtx() {
        return targetCtx;
    }

    public void setTargetCtx(String targetCtx) {
        this.targetCtx = targetCtx;
    }

    @Nullable
    public String getVerbundName() {
        return verbundName;
    }

    public void setVerbundName(String verbundName) {
        this.verbundName = verbundName;
    }

}
