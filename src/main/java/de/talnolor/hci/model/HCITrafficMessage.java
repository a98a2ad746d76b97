/*
 * One traffic message: tmid, an avoided flag, icoX, name, desc and a list of tag types, all
 * exposed for serialization and reached through plain getters and setters.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCITrafficMessage {

    @Expose
    private Integer tmid;

    @DefaultValue("false")
    @Expose
    private Boolean avoided = false;

    @Expose
    private Integer icoX;

    @Expose
    private String name;

    @Expose
    private String desc;

    /**
     * tagL starts as an empty list, so a new message returns an empty list rather than null;
     * getTagL hands out this same list, and setTagL replaces it with the caller's list as given.
     */
    @Expose
    private List<HCIMessageTagType> tagL = new ArrayList<>();

    @Nullable
    public Integer getTmid() {
        return tmid;
    }

    public void setTmid(Integer value) {
        this.tmid = value;
    }

    public Boolean getAvoided() {
        return avoided;
    }

    public void setAvoided(Boolean value) {
        this.avoided = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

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

    public List<HCIMessageTagType> getTagL() {
        return tagL;
    }

    public void setTagL(List<HCIMessageTagType> value) {
        this.tagL = value;
    }
}
