/*
 * Holds an operator with name, nameS and url strings and an Integer icoX, all null until set; the
 * url string is stored as given and never parsed or checked.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIOperator {

    @Expose
    private String name;

    @Expose
    private String nameS;

    /**
     * icoX is a boxed Integer, so an unset value stays null instead of reading as 0.
     */
    @Expose
    private Integer icoX;

    @Expose
    private String url;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getNameS() {
        return nameS;
    }

    public void setNameS(String value) {
        this.nameS = value;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        this.icoX = value;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
