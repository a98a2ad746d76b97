/*
 * Holds the settings for creating a subscription user: two channel lists, a hysteresis setting, a
 * language, a pause window given by begin and end strings, and a user id. Every field carries
 * @Expose. The two lists start as separate empty ArrayLists, and everything else starts null, with
 * @Nullable getters and unannotated setters.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrUserCreate extends HCIServiceRequest {

    /**
     * availableChannels and channels are independent lists. Adding to or replacing one does not
     * touch the other.
     */
    @Expose
    private List<HCISubscrChannel> availableChannels = new ArrayList();

    @Expose
    private List<HCISubscrChannel> channels = new ArrayList();

    @Expose
    private HCISubscrHysteresisCon hysteresis;

    @Expose
    private String language;

    /**
     * pauseBegin and pauseEnd are raw strings. Nothing checks that both are set, that they share a
     * format, or that begin comes before end.
     */
    @Expose
    private String pauseBegin;

    @Expose
    private String pauseEnd;

    @Expose
    private String userId;


    public List<HCISubscrChannel> getAvailableChannels() {
        return availableChannels;
    }


    /**
     * Stores the given list by reference, so the request sees later changes the caller makes to
     * it.
     */
    public void setAvailableChannels(List<HCISubscrChannel> availableChannels) {
        this.availableChannels = availableChannels;
    }


    public List<HCISubscrChannel> getChannels() {
        return channels;
    }


    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }


    @Nullable
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }


    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }


    @Nullable
    public String getLanguage() {
        return language;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    @Nullable
    public String getPauseBegin() {
        return pauseBegin;
    }


    public void setPauseBegin(String pauseBegin) {
        this.pauseBegin = pauseBegin;
    }


    @Nullable
    public String getPauseEnd() {
        return pauseEnd;
    }


    public void setPauseEnd(String pauseEnd) {
        this.pauseEnd = pauseEnd;
    }


    @Nullable
    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

}
