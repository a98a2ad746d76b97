/*
 * Holds one message entry: a type string, Integer fields, a txtC string, a style from
 * HCIMessageStyleType and a list of HCIMessageTagType tags. prio and sort start at 0 with a
 * matching @DefaultValue and tagL starts empty, so those getters carry no @Nullable; the rest
 * start null. HCIJourney and HCIJourneyStop each keep a list of these.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIMessage {

    @Expose
    private String type;

    @Expose
    private Integer remX;

    @Expose
    private Integer himX;

    @Expose
    private String txtC;

    /**
     * fIdx, tIdx, fLocX and tLocX are boxed Integers, so an unset value stays null and is not
     * confused with 0.
     */
    @Expose
    private Integer fIdx;

    @Expose
    private Integer tIdx;

    @Expose
    private Integer fLocX;

    @Expose
    private Integer tLocX;

    @DefaultValue("0")
    @Expose
    private Integer prio = 0;

    /**
     * sty can only hold one of the four HCIMessageStyleType constants, or null.
     */
    @Expose
    private HCIMessageStyleType sty;

    /**
     * Starts empty, and getTagL returns the same list, so tags added through the getter stay on
     * this message; duplicates are not prevented.
     */
    @Expose
    private List<HCIMessageTagType> tagL = new ArrayList<>();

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
    public Integer getRemX() {
        return remX;
    }

    public void setRemX(Integer value) {
        this.remX = value;
    }

    @Nullable
    public Integer getHimX() {
        return himX;
    }

    public void setHimX(Integer value) {
        this.himX = value;
    }

    @Nullable
    public String getTxtC() {
        return txtC;
    }

    public void setTxtC(String value) {
        this.txtC = value;
    }

    @Nullable
    public Integer getFIdx() {
        return fIdx;
    }

    public void setFIdx(Integer value) {
        this.fIdx = value;
    }

    @Nullable
    public Integer getTIdx() {
        return tIdx;
    }

    public void setTIdx(Integer value) {
        this.tIdx = value;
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

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer value) {
        this.prio = value;
    }

    @Nullable
    public HCIMessageStyleType getSty() {
        return sty;
    }

    public void setSty(HCIMessageStyleType value) {
        this.sty = value;
    }

    public List<HCIMessageTagType> getTagL() {
        return tagL;
    }

    public void setTagL(List<HCIMessageTagType> value) {
        this.tagL = value;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer value) {
        this.sort = value;
    }
}
