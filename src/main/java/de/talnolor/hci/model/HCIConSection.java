/*
 * Describes one section of a connection: its HCIConSectionType, an Integer icoX, two
 * HCIJourneyStop values dep and arr, an optional HCIJourney and HCIGis, and a list of HCIMessage.
 * Every single-valued field starts null and has a @Nullable getter, while msgL starts as an empty
 * list.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIConSection {

    @Expose
    private HCIConSectionType type;

    /**
     * Boxed, so an unset value is null rather than 0; check for null before using it as a list
     * position.
     */
    @Expose
    private Integer icoX;

    @Expose
    private HCIJourneyStop dep;

    @Expose
    private HCIJourneyStop arr;

    /**
     * jny and gis are independent fields; nothing here ties which one is set to the section type.
     */
    @Expose
    private HCIJourney jny;

    @Expose
    private HCIGis gis;

    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();

    @Nullable
    public HCIConSectionType getType() {
        return type;
    }

    public void setType(HCIConSectionType value) {
        this.type = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    @Nullable
    public HCIJourneyStop getDep() {
        return dep;
    }

    public void setDep(HCIJourneyStop value) {
        this.dep = value;
    }

    @Nullable
    public HCIJourneyStop getArr() {
        return arr;
    }

    public void setArr(HCIJourneyStop value) {
        this.arr = value;
    }

    @Nullable
    public HCIJourney getJny() {
        return jny;
    }

    public void setJny(HCIJourney value) {
        this.jny = value;
    }

    @Nullable
    public HCIGis getGis() {
        return gis;
    }

    public void setGis(HCIGis value) {
        this.gis = value;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> value) {
        this.msgL = value;
    }
}
