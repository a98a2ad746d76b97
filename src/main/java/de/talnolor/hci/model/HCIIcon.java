/*
 * Describes an icon with three strings, res, txt and txtS, and two HCIColor values, fg and bg; all
 * five start null and are returned exactly as stored.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIIcon {

    @Expose
    private String res;

    @Expose
    private String txt;

    @Expose
    private String txtS;

    /**
     * fg and bg keep the HCIColor objects that were passed in, not copies, so changing such an
     * object afterwards changes what this icon returns.
     */
    @Expose
    private HCIColor fg;

    @Expose
    private HCIColor bg;

    @Nullable
    public String getRes() {
        return res;
    }

    public void setRes(String value) {
        this.res = value;
    }

    @Nullable
    public String getTxt() {
        return txt;
    }

    public void setTxt(String value) {
        this.txt = value;
    }

    @Nullable
    public String getTxtS() {
        return txtS;
    }

    public void setTxtS(String value) {
        this.txtS = value;
    }

    @Nullable
    public HCIColor getFg() {
        return fg;
    }

    public void setFg(HCIColor value) {
        this.fg = value;
    }

    @Nullable
    public HCIColor getBg() {
        return bg;
    }

    public void setBg(HCIColor value) {
        this.bg = value;
    }
}
