/*
 * Mutable holder of twelve values: calcDate and calcTime strings, several Integer values, the
 * strings jid, masterCon and tName, and two enum modes, each with a getter and a setter that store
 * or return the field unchanged. Every field carries @Expose and the same fourteen-tag @Extension
 * list, so a change to that list has to be repeated on all twelve fields to keep them uniform.
 * Only locMode and reqMode have initial values; every other field is null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCISOTContext {
    /**
     * A Java annotation cannot take its array value from a variable, so this tag list is written
     * out in full on each field, and editing it means editing every copy.
     */
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private String calcDate;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private String calcTime;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private Integer cnLocX;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private Integer ctLocX;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private Integer ctSectX;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private String jid;

    /**
     * DefaultValue "UNKNOWN" agrees with the initializer HCISOTMode.UNKNOWN, so a new context
     * reports UNKNOWN rather than null for locMode.
     */
    @DefaultValue("UNKNOWN")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCISOTMode locMode = HCISOTMode.UNKNOWN;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private String masterCon;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private Integer pLocX;

    /**
     * Same pairing for reqMode: the annotation text and HCISOTRequestMode.UNKNOWN match, so
     * getReqMode returns UNKNOWN on a fresh object.
     */
    @DefaultValue("UNKNOWN")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCISOTRequestMode reqMode = HCISOTRequestMode.UNKNOWN;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private Integer sectX;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @Expose
    private String tName;

    /**
     * Returns the string exactly as stored, with no date parsing or format check here, and returns
     * null until setCalcDate runs.
     */
    @Nullable
    public String getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(String value) {
        this.calcDate = value;
    }

    @Nullable
    public String getCalcTime() {
        return calcTime;
    }

    public void setCalcTime(String value) {
        this.calcTime = value;
    }

    /**
     * Integer getters like this one return null when the value was never set, so callers that
     * compare or unbox the result must handle null first.
     */
    @Nullable
    public Integer getCnLocX() {
        return cnLocX;
    }

    public void setCnLocX(Integer value) {
        this.cnLocX = value;
    }

    @Nullable
    public Integer getCtLocX() {
        return ctLocX;
    }

    public void setCtLocX(Integer value) {
        this.ctLocX = value;
    }

    @Nullable
    public Integer getCtSectX() {
        return ctSectX;
    }

    public void setCtSectX(Integer value) {
        this.ctSectX = value;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    public HCISOTMode getLocMode() {
        return locMode;
    }

    public void setLocMode(HCISOTMode value) {
        this.locMode = value;
    }

    @Nullable
    public String getMasterCon() {
        return masterCon;
    }

    public void setMasterCon(String value) {
        this.masterCon = value;
    }

    @Nullable
    public Integer getPLocX() {
        return pLocX;
    }

    public void setPLocX(Integer value) {
        this.pLocX = value;
    }

    /**
     * Same as getLocMode: the value is UNKNOWN by default, but setReqMode accepts null, and this
     * getter then returns null.
     */
    public HCISOTRequestMode getReqMode() {
        return reqMode;
    }

    public void setReqMode(HCISOTRequestMode value) {
        this.reqMode = value;
    }

    @Nullable
    public Integer getSectX() {
        return sectX;
    }

    public void setSectX(Integer value) {
        this.sectX = value;
    }

    @Nullable
    public String getTName() {
        return tName;
    }

    public void setTName(String value) {
        this.tName = value;
    }

}
