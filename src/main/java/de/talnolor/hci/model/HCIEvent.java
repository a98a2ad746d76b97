/*
 * Holds text, identifier, index and flag fields plus a list of HCIMessage objects, all marked
 * Expose. free and msgL start with values (false and an empty list), while the rest start null;
 * accessors simply read or replace one field each.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * einzelne Meldung über Veranstaltung
 */
public class HCIEvent {
    @Expose
    private String catOut;
    @Expose
    private String desc;
    @Expose
    private String descAdd;
    @Expose
    private String extEvtId;
    /**
     * free is a boxed Boolean initialized to false to match its DefaultValue, so getFree returns
     * false, not null, on a new object unless setFree(null) is called.
     */
    @DefaultValue("false")
    @Expose
    private Boolean free = false;
    @Expose
    private String groupid;
    @Expose
    private Integer icoX;
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private String name;
    @Expose
    private Integer urlX;
    @Expose
    private String webview;

    /**
     * Returns the live list, so changes by the caller alter this event's messages.
     */
    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    /**
     * Stores the given list reference as is; passing null replaces the empty default.
     */
    public void setMsgL(List<HCIMessage> values) {
        this.msgL = values;
    }

    public String getCatOut() {
        return catOut;
    }

    /**
     * The parameter is NonNull, but the field has no initializer, so getCatOut returns null until
     * this setter has been called; the same holds for extEvtId and name.
     */
    public void setCatOut(@NonNull String value) {
        this.catOut = value;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    @Nullable
    public String getDescAdd() {
        return descAdd;
    }

    public void setDescAdd(String value) {
        this.descAdd = value;
    }

    public String getExtEvtId() {
        return extEvtId;
    }

    public void setExtEvtId(@NonNull String value) {
        this.extEvtId = value;
    }

    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean value) {
        this.free = value;
    }

    @Nullable
    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String value) {
        this.groupid = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    public String getName() {
        return name;
    }

    public void setName(@NonNull String value) {
        this.name = value;
    }

    @Nullable
    public Integer getUrlX() {
        return urlX;
    }

    public void setUrlX(Integer value) {
        this.urlX = value;
    }

    @Nullable
    public String getWebview() {
        return webview;
    }

    public void setWebview(String value) {
        this.webview = value;
    }

}
