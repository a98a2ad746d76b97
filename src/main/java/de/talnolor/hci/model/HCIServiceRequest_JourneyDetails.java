/*
 * A request body holding the jid and date strings plus two Boolean flags: getPolyline starts false
 * and getPasslist starts true, each matching its @DefaultValue.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_JourneyDetails extends HCIServiceRequest {

    @Expose
    private String jid;

    @Expose
    private String date;

    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    /**
     * Starts true, unlike getPasslist in HCIServiceRequestConfig, which starts false; the two are
     * separate fields, so setting one does not change the other.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getPasslist = true;

    @Nullable
    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean value) {
        this.getPasslist = value;
    }
}
