/*
 * Holds one tariff ticket's exposed fields (name, desc, dtl, cur, prc and extCont), each read and
 * written through a plain getter and setter, with only prc given a starting value.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCITariffTicket {

    @Expose
    private String name;

    @Expose
    private String desc;

    @Expose
    private String dtl;

    @Expose
    private String cur;

    @DefaultValue("0")
    @Expose
    private Integer prc = 0;

    @Expose
    private HCIExternalContent extCont;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    @Nullable
    public String getDtl() {
        return dtl;
    }

    public void setDtl(String value) {
        this.dtl = value;
    }

    @Nullable
    public String getCur() {
        return cur;
    }

    public void setCur(String value) {
        this.cur = value;
    }

    public Integer getPrc() {
        return prc;
    }

    public void setPrc(Integer value) {
        this.prc = value;
    }

    /**
     * The stored object itself is returned, so changes made to it show up in this ticket.
     */
    @Nullable
    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent value) {
        this.extCont = value;
    }
}
