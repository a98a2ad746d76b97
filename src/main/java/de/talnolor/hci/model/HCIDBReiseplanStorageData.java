/*
 * Holds six optional values for one connection: four nullable Strings and two Integer counts. It
 * is reached through HCIConnection.getDbReiseplanStorageData, which returns null when no instance
 * was stored. Each accessor stores or returns the value unchanged.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIDBReiseplanStorageData {
    /**
     * Every field carries the same five-tag list, identical to the list on the HCIConnection field
     * that holds this object; a tag added in one place usually needs adding in both.
     */
    @Nullable
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String channel;
    @Nullable
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String reservation;
    @Nullable
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String shortId;
    @Nullable
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String type;
    /**
     * Both counts start at -1 as their annotations state, so a reader can tell an unset value from
     * a stored 0.
     */
    @DefaultValue("-1")
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer vh_amount_travellers = -1;
    @DefaultValue("-1")
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer vr_amount_travellers = -1;

    @Nullable
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Nullable
    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    @Nullable
    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor names keep the field's underscores, giving getVh_amount_travellers and
     * setVh_amount_travellers.
     */
    public Integer getVh_amount_travellers() {
        return vh_amount_travellers;
    }

    public void setVh_amount_travellers(Integer vh_amount_travellers) {
        this.vh_amount_travellers = vh_amount_travellers;
    }

    public Integer getVr_amount_travellers() {
        return vr_amount_travellers;
    }

    public void setVr_amount_travellers(Integer vr_amount_travellers) {
        this.vr_amount_travellers = vr_amount_travellers;
    }
}
