/*
 * Mutable value holder for a result: a client info object, a list of HCIServiceResultFrame
 * entries, an HCICoreError status with optional text, and several strings and Integer values, each
 * reached through a plain getter and setter. No method checks or transforms its argument, so the
 * object keeps exactly what was last set, including null. Every field carries @Expose, and graphX,
 * subGraphX and viewX also carry @Extension("RMV.3").
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIResult {
    @Expose
    private HCIClientInfo cInfo;

    @Expose
    private List<HCIServiceResultFrame> svcResL = new ArrayList<HCIServiceResultFrame>();

    /**
     * The DefaultValue text "OK" matches the initializer, so a new result reports HCICoreError.OK
     * until setErr replaces it.
     */
    @DefaultValue("OK")
    @Expose
    private HCICoreError err = HCICoreError.OK;

    @Expose
    private String errTxt;

    @Expose
    private HCIExtension ext;

    @Expose
    private String get;

    @Expose
    @Extension("RMV.3")
    private Integer graphX;

    @Expose
    private String hammError;

    @Expose
    private String id;

    @Expose
    private String lang;

    @Expose
    @Extension("RMV.3")
    private Integer subGraphX;

    @Expose
    private HCIVersion ver;

    @Expose
    @Extension("RMV.3")
    private Integer viewX;

    @Nullable
    public HCIClientInfo getCInfo() {
        return cInfo;
    }

    public void setCInfo(HCIClientInfo value) {
        this.cInfo = value;
    }

    public List<HCIServiceResultFrame> getSvcResL() {
        return svcResL;
    }

    public void setSvcResL(List<HCIServiceResultFrame> value) {
        this.svcResL = value;
    }

    public HCICoreError getErr() {
        return err;
    }

    public void setErr(HCICoreError value) {
        this.err = value;
    }

    @Nullable
    public String getErrTxt() {
        return errTxt;
    }

    public void setErrTxt(String value) {
        this.errTxt = value;
    }

    @Nullable
    public HCIExtension getExt() {
        return ext;
    }

    public void setExt(HCIExtension value) {
        this.ext = value;
    }

    @Nullable
    public String getGet() {
        return get;
    }

    public void setGet(String value) {
        this.get = value;
    }

    /**
     * graphX has no initializer, so this returns null until it is set, and unboxing it into an int
     * before then throws NullPointerException; getSubGraphX and getViewX behave the same way.
     */
    public Integer getGraphX() {
        return graphX;
    }

    public void setGraphX(@NonNull Integer value) {
        this.graphX = value;
    }

    @Nullable
    public String getHammError() {
        return hammError;
    }

    public void setHammError(String value) {
        this.hammError = value;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @Nullable
    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

    public Integer getSubGraphX() {
        return subGraphX;
    }

    public void setSubGraphX(@NonNull Integer value) {
        this.subGraphX = value;
    }

    /**
     * ver has no initializer, so this can return null on a fresh object even though setVer accepts
     * only non-null values.
     */
    public HCIVersion getVer() {
        return ver;
    }

    public void setVer(@NonNull HCIVersion value) {
        this.ver = value;
    }

    public Integer getViewX() {
        return viewX;
    }

    public void setViewX(@NonNull Integer value) {
        this.viewX = value;
    }

}
