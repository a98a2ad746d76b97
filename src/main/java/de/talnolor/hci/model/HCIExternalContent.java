package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * External content together with its provider.
 * 
 */
public class HCIExternalContent {

    @Expose
    private HCIContent content;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null unless
     * null is set explicitly.
     */
    @Expose
    private List<HCIContent> contentAlt = new ArrayList<HCIContent>();
    /**
     * Nullable Integer: an absent value is null, not 0, so check before unboxing.
     */
    @Expose
    private Integer iconX;
    @Expose
    private String provider;
    @Expose
    private String providerName;
    @Expose
    private String text;
    @Expose
    private String textS;

    /**
     * The external content.
     * 
     * @return The content
     */
    @Nullable
    public HCIContent getContent() {
        return content;
    }

    /**
     * The external content.
     * 
     * @param content The content
     */
    public void setContent(HCIContent content) {
        this.content = content;
    }

    /**
     * Alternative variants of the content.
     * 
     * @return The contentAlt
     */
    public List<HCIContent> getContentAlt() {
        return contentAlt;
    }

    /**
     * Alternative variants of the content.
     * 
     * @param contentAlt The contentAlt
     */
    public void setContentAlt(List<HCIContent> contentAlt) {
        // Stores the given list itself, not a copy. Later changes through the caller's reference
        // show up here.
        this.contentAlt = contentAlt;
    }

    /**
     * Bit-flag extension.
     * 
     * @return The iconX
     */
    @Nullable
    public Integer getIconX() {
        return iconX;
    }

    /**
     * Bit-flag extension.
     * 
     * @param iconX The iconX
     */
    public void setIconX(Integer iconX) {
        this.iconX = iconX;
    }

    /**
     * The content-provider.
     * 
     * @return The provider
     */
    @Nullable
    public String getProvider() {
        return provider;
    }

    /**
     * The content-provider.
     * 
     * @param provider The provider
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Name of the content-provider.
     * 
     * @return The providerName
     */
    @Nullable
    public String getProviderName() {
        return providerName;
    }

    /**
     * Name of the content-provider.
     * 
     * @param providerName The providerName
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * @return The text
     */
    @Nullable
    public String getText() {
        // Both text and textS are plain optional strings; nothing here relates one to the other.
        return text;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return The textS
     */
    @Nullable
    public String getTextS() {
        return textS;
    }

    /**
     * @param textS The textS
     */
    public void setTextS(String textS) {
        this.textS = textS;
    }

}
