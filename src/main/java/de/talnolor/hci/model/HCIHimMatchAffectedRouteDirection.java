/*
 * Holds three optional strings, flag, key and txt, as a mutable bean. Each starts null, and each
 * getter is marked @Nullable.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchAffectedRouteDirection {
    /**
     * Nothing here constrains the flag values or ties them to key.
     */
    @Expose
    private String flag;
    @Expose
    private String key;
    @Expose
    private String txt;

    public @Nullable String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public @Nullable String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public @Nullable String getTxt() {
        return this.txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
