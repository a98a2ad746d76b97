/*
 * Carries a client info record: an HCIClientInfoCode plus optional msg and url strings, all null
 * until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIClientInfo {

    /**
     * Typed as HCIClientInfoCode, so only its three constants or null can be stored here.
     */
    @Expose
    private HCIClientInfoCode code;

    @Expose
    private String msg;

    @Expose
    private String url;

    @Nullable
    public HCIClientInfoCode getCode() {
        return code;
    }

    public void setCode(HCIClientInfoCode value) {
        this.code = value;
    }

    @Nullable
    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
