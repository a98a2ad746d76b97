/*
 * Holds four exposed strings, type, aid, user and pw, for JSON mapping; each getter may return
 * null when nothing was set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIAuth {

    @Expose
    private String type;

    @Expose
    private String aid;

    @Expose
    private String user;

    @Expose
    private String pw;

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Each setter stores its value as given, with no check, so null or empty values pass through.
     */
    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getAid() {
        return aid;
    }

    public void setAid(String value) {
        this.aid = value;
    }

    @Nullable
    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    @Nullable
    public String getPw() {
        return pw;
    }

    public void setPw(String value) {
        this.pw = value;
    }
}
