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
    private String cur;

    @DefaultValue("0")
    @Expose
    private Integer prc = 0;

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
}
