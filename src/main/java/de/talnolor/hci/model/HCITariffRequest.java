/*
 * Models a tariff request as a mutable bean whose fields are set before use and read back through
 * plain getters; no method checks or combines values. Two lists start empty, jnyCl starts at 0,
 * rType at FULL and tixCheck at false, each matching its @DefaultValue, while cId, cType, tarMode
 * and tvlrProfData stay null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCITariffRequest {

    @Expose
    @Extension("DYNAMO.1")
    private List<HCITariffTicket> tixList = new ArrayList<>();
    @Expose
    private String cId;
    @Expose
    private HCITariffCustomerType cType;
    @DefaultValue("0")
    @Expose
    private Integer jnyCl = 0;
    @DefaultValue("FULL")
    @Expose
    private HCITariffRequestType rType = HCITariffRequestType.FULL;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String tarMode;
    @Extension("DYNAMO.1")
    @DefaultValue("false")
    @Expose
    private Boolean tixCheck = false;
    @Expose
    private List<HCITariffTravellerProfile> tvlrProf = new ArrayList<>();
    @Expose
    private String tvlrProfData;

    public List<HCITariffTicket> getTixList() {
        return tixList;
    }

    public void setTixList(List<HCITariffTicket> tixList) {
        this.tixList = tixList;
    }

    /**
     * Returns the live list, so a caller adding profiles changes this request directly.
     */
    public List<HCITariffTravellerProfile> getTvlrProf() {
        return tvlrProf;
    }

    public void setTvlrProf(List<HCITariffTravellerProfile> tvlrProf) {
        this.tvlrProf = tvlrProf;
    }

    @Nullable
    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    @Nullable
    public HCITariffCustomerType getCType() {
        return cType;
    }

    public void setCType(HCITariffCustomerType cType) {
        this.cType = cType;
    }

    public Integer getJnyCl() {
        return jnyCl;
    }

    public void setJnyCl(Integer jnyCl) {
        this.jnyCl = jnyCl;
    }

    public HCITariffRequestType getRType() {
        return rType;
    }

    public void setRType(HCITariffRequestType rType) {
        this.rType = rType;
    }

    @Nullable
    public String getTarMode() {
        return tarMode;
    }

    public void setTarMode(String tarMode) {
        this.tarMode = tarMode;
    }

    public Boolean getTixCheck() {
        return tixCheck;
    }

    public void setTixCheck(Boolean tixCheck) {
        this.tixCheck = tixCheck;
    }

    @Nullable
    public String getTvlrProfData() {
        return tvlrProfData;
    }

    public void setTvlrProfData(String tvlrProfData) {
        this.tvlrProfData = tvlrProfData;
    }

}
