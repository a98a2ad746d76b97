/*
 * Holds ten String fields for a product's context. All of them are null until set, and all are
 * read through @Nullable getters; nothing here derives one field from another. HCIProduct refers
 * to it through prodCtx.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIProductContext {

    /**
     * name and num here are separate from HCIProduct's name and number, so changing one object
     * does not update the other.
     */
    @Expose
    private String name;

    @Expose
    private String num;

    @Expose
    private String matchId;

    /**
     * catOut, catOutS and catOutL are independent fields: setting one leaves the other two as they
     * were, so a reader wanting a fallback must check each of them.
     */
    @Expose
    private String catOut;

    @Expose
    private String catOutS;

    @Expose
    private String catOutL;

    @Expose
    private String catCode;

    /**
     * line and lineId are set separately, and nothing keeps them in step with each other.
     */
    @Expose
    private String line;

    @Expose
    private String lineId;

    @Expose
    private String admin;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getNum() {
        return num;
    }

    public void setNum(String value) {
        this.num = value;
    }

    @Nullable
    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String value) {
        this.matchId = value;
    }

    @Nullable
    public String getCatOut() {
        return catOut;
    }

    public void setCatOut(String value) {
        this.catOut = value;
    }

    @Nullable
    public String getCatOutS() {
        return catOutS;
    }

    public void setCatOutS(String value) {
        this.catOutS = value;
    }

    @Nullable
    public String getCatOutL() {
        return catOutL;
    }

    public void setCatOutL(String value) {
        this.catOutL = value;
    }

    @Nullable
    public String getCatCode() {
        return catCode;
    }

    public void setCatCode(String value) {
        this.catCode = value;
    }

    @Nullable
    public String getLine() {
        return line;
    }

    public void setLine(String value) {
        this.line = value;
    }

    @Nullable
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String value) {
        this.lineId = value;
    }

    @Nullable
    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String value) {
        this.admin = value;
    }
}
