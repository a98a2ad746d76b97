/*
 * Holds one message record: hid, head, lead and text strings, Integer fields, and three date and
 * time pairs kept as separate strings. Three fields, act, prio and cat, start at a value that
 * their @DefaultValue annotation repeats, so their getters carry no @Nullable; every other field
 * starts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMessage {

    @Expose
    private String hid;

    @DefaultValue("true")
    @Expose
    private Boolean act = true;

    @Expose
    private String head;

    @Expose
    private String lead;

    @Expose
    private String text;

    @Expose
    private Integer icoX;

    @DefaultValue("0")
    @Expose
    private Integer prio = 0;

    @Expose
    private Integer fLocX;

    @Expose
    private Integer tLocX;

    @DefaultValue("0")
    @Expose
    private Integer cat = 0;

    /**
     * Dates and times are held as separate, unparsed strings in three pairs: sDate and sTime,
     * eDate and eTime, lModDate and lModTime. Nothing here checks their format or that both
     * members of a pair are set.
     */
    @Expose
    private String sDate;

    @Expose
    private String sTime;

    @Expose
    private String eDate;

    @Expose
    private String eTime;

    @Expose
    private String lModDate;

    @Expose
    private String lModTime;

    @Nullable
    public String getHid() {
        return hid;
    }

    public void setHid(String value) {
        this.hid = value;
    }

    public Boolean getAct() {
        return act;
    }

    public void setAct(Boolean value) {
        this.act = value;
    }

    @Nullable
    public String getHead() {
        return head;
    }

    public void setHead(String value) {
        this.head = value;
    }

    @Nullable
    public String getLead() {
        return lead;
    }

    public void setLead(String value) {
        this.lead = value;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer value) {
        this.prio = value;
    }

    @Nullable
    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer value) {
        this.fLocX = value;
    }

    @Nullable
    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer value) {
        this.tLocX = value;
    }

    public Integer getCat() {
        return cat;
    }

    public void setCat(Integer value) {
        this.cat = value;
    }

    @Nullable
    public String getSDate() {
        return sDate;
    }

    public void setSDate(String value) {
        this.sDate = value;
    }

    @Nullable
    public String getSTime() {
        return sTime;
    }

    public void setSTime(String value) {
        this.sTime = value;
    }

    @Nullable
    public String getEDate() {
        return eDate;
    }

    public void setEDate(String value) {
        this.eDate = value;
    }

    @Nullable
    public String getETime() {
        return eTime;
    }

    public void setETime(String value) {
        this.eTime = value;
    }

    @Nullable
    public String getLModDate() {
        return lModDate;
    }

    public void setLModDate(String value) {
        this.lModDate = value;
    }

    @Nullable
    public String getLModTime() {
        return lModTime;
    }

    public void setLModTime(String value) {
        this.lModTime = value;
    }
}
