/*
 * Describes one GUI element as a mutable bean. It holds a list of HCIGuiElementOption choices, a
 * list of integer sub-element references, text fields, a default option index, an icon index, a
 * state and a type. Nothing links defOptX to a valid position in optL or checks subElmL, so
 * callers must do those checks.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGuiElement {
    @Expose
    private List<HCIGuiElementOption> optL = new ArrayList<>();
    /**
     * These are plain integers, and the class does not resolve them to elements.
     */
    @Expose
    private List<Integer> subElmL = new ArrayList<>();
    @Expose
    private String caption;
    /**
     * defOptX is a nullable boxed Integer with no bounds check, so it can be null or fall outside
     * optL.
     */
    @Expose
    private Integer defOptX;
    @Expose
    private Integer icoX;
    @Expose
    private String id;
    @Expose
    @DefaultValue("A")
    private HCIGuiElementState state = HCIGuiElementState.A;
    @Expose
    private String text;
    @Expose
    private HCIGuiElementType type;

    public List<HCIGuiElementOption> getOptL() {
        return this.optL;
    }

    public void setOptL(List<HCIGuiElementOption> optL) {
        this.optL = optL;
    }

    public List<Integer> getSubElmL() {
        return this.subElmL;
    }

    public void setSubElmL(List<Integer> subElmL) {
        this.subElmL = subElmL;
    }

    public @Nullable String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public @Nullable Integer getDefOptX() {
        return this.defOptX;
    }

    public void setDefOptX(Integer defOptX) {
        this.defOptX = defOptX;
    }

    public @Nullable Integer getIcoX() {
        return this.icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public @Nullable String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HCIGuiElementState getState() {
        return this.state;
    }

    public void setState(HCIGuiElementState state) {
        this.state = state;
    }

    public @Nullable String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HCIGuiElementType getType() {
        return this.type;
    }

    public void setType(@NonNull HCIGuiElementType type) {
        this.type = type;
    }
}
