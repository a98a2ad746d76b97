/*
 * Holds the top-level fields ver, lang, ext and formatted, an HCIAuth and an HCIClient, beside the
 * list of HCIServiceRequestFrame entries that each carry their own method, body and config. Only
 * formatted and svcReqL start with values; the rest read null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * The request that the client sends: the service frames and the settings they share.
 */
public class HCIRequest {

    @Expose
    private String ver;

    @Expose
    private String lang;

    @Expose
    private HCIAuth auth;

    @Expose
    private HCIClient client;

    @Expose
    private String ext;

    @DefaultValue("false")
    @Expose
    private Boolean formatted = false;

    /**
     * Starts empty, and getSvcReqL returns this live list, so frames can be added through it; they
     * keep the order in which they were added.
     */
    @Expose
    private List<HCIServiceRequestFrame> svcReqL = new ArrayList<>();

    @Nullable
    public String getVer() {
        return ver;
    }

    public void setVer(String value) {
        this.ver = value;
    }

    @Nullable
    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

    @Nullable
    public HCIAuth getAuth() {
        return auth;
    }

    public void setAuth(HCIAuth value) {
        this.auth = value;
    }

    @Nullable
    public HCIClient getClient() {
        return client;
    }

    public void setClient(HCIClient value) {
        this.client = value;
    }

    @Nullable
    public String getExt() {
        return ext;
    }

    public void setExt(String value) {
        this.ext = value;
    }

    public Boolean getFormatted() {
        return formatted;
    }

    public void setFormatted(Boolean value) {
        this.formatted = value;
    }

    public List<HCIServiceRequestFrame> getSvcReqL() {
        return svcReqL;
    }

    public void setSvcReqL(List<HCIServiceRequestFrame> value) {
        this.svcReqL = value;
    }
}
