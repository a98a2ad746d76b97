/*
 * Pairs a jid string with an Integer prodX; both start null, and the boxed Integer keeps an absent
 * prodX apart from zero. HCIJourney uses the same two names.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchJourney {

    @Expose
    private String jid;

    @Expose
    private Integer prodX;

    @Nullable
    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    @Nullable
    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer value) {
        this.prodX = value;
    }
}
