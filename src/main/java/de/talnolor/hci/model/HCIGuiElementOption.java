/*
 * Holds one option of a GUI element: a list of HCIGuiElementAction entries, an icon index, display
 * text and a value string. HCIGuiElement keeps these in its optL list.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGuiElementOption {
    /**
     * Starts empty, so getActL is non-null until setActL stores null. The getter returns the live
     * list.
     */
    @Expose
    private List<HCIGuiElementAction> actL = new ArrayList<>();
    @Expose
    private Integer icoX;
    @Expose
    private String text;
    @Expose
    private String value;

    public List<HCIGuiElementAction> getActL() {
        return this.actL;
    }

    public void setActL(List<HCIGuiElementAction> actL) {
        this.actL = actL;
    }

    public @Nullable Integer getIcoX() {
        return this.icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public @Nullable String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The value is kept as a raw String, with no parsing or checking.
     */
    public @Nullable String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
