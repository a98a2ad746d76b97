/*
 * Pairs a type string with a txt string, both null until set and returned unchanged by their
 * getters; nothing links or checks the two.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchError {

    @Expose
    private String type;

    @Expose
    private String txt;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getTxt() {
        return txt;
    }

    public void setTxt(String value) {
        this.txt = value;
    }
}
