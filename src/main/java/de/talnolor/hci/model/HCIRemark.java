/*
 * Carries the text fields txtN, txtS and txtL together with type, code, icoX, jid and the Integers
 * prio and sort. Only prio and sort start at 0; all the other getters are @Nullable and return
 * null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIRemark {

    @Expose
    private String type;

    @Expose
    private String code;

    @DefaultValue("0")
    @Expose
    private Integer prio = 0;

    @Expose
    private Integer icoX;

    /**
     * The three text fields are independent, so a caller reading one that is null must fall back
     * itself; nothing here fills it from another.
     */
    @Expose
    private String txtN;

    @Expose
    private String txtS;

    @Expose
    private String txtL;

    @Expose
    private String jid;

    @DefaultValue("0")
    @Expose
    private Integer sort = 0;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer value) {
        this.prio = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    @Nullable
    public String getTxtN() {
        return txtN;
    }

    public void setTxtN(String value) {
        this.txtN = value;
    }

    @Nullable
    public String getTxtS() {
        return txtS;
    }

    public void setTxtS(String value) {
        this.txtS = value;
    }

    @Nullable
    public String getTxtL() {
        return txtL;
    }

    public void setTxtL(String value) {
        this.txtL = value;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer value) {
        this.sort = value;
    }
}
