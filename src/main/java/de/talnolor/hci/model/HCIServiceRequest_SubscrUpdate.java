/*
 * Holds the fields of a subscription update request, matching the notification request except that
 * it has no event history. Every field carries @Expose. The channel list starts empty and status
 * starts as HCISubscrStatus.NONE with a matching @DefaultValue, while every other field starts
 * null. setSubscrId and setUserId are the only setters that demand non-null arguments, yet neither
 * field has an initializer, so both read null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrUpdate extends HCIServiceRequest {

    /**
     * This is a mutable empty list that the getter returns by reference and the setter replaces
     * without copying.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList();

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private String externalId;

    @Expose
    private HCISubscrIntvl intvlSubscr;

    @Expose
    private HCISubscrJourney jnySubscr;

    @Expose
    private String language;

    @Expose
    private Integer nPass;

    @Expose
    private HCISubscrRSS rssSubscr;

    @Expose
    private HCISubscrStatistics statSubscr;

    @DefaultValue("NONE")
    @Expose
    private HCISubscrStatus status = HCISubscrStatus.NONE;

    @Expose
    private Integer subscrId;

    @Expose
    private String userId;


    public List<HCISubscrChannel> getChannels() {
        return channels;
    }


    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }


    @Nullable
    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }


    public void setConSubscr(HCISubscrCon conSubscr) {
        this.conSubscr = conSubscr;
    }


    @Nullable
    public HCISubscrIntvl getIntvlSubscr() {
        return intvlSubscr;
    }


    public void setIntvlSubscr(HCISubscrIntvl intvlSubscr) {
        this.intvlSubscr = intvlSubscr;
    }


    @Nullable
    public HCISubscrJourney getJnySubscr() {
        return jnySubscr;
    }


    public void setJnySubscr(HCISubscrJourney jnySubscr) {
        this.jnySubscr = jnySubscr;
    }


    @Nullable
    public HCISubscrRSS getRssSubscr() {
        return rssSubscr;
    }


    public void setRssSubscr(HCISubscrRSS rssSubscr) {
        this.rssSubscr = rssSubscr;
    }


    @Nullable
    public HCISubscrStatistics getStatSubscr() {
        return statSubscr;
    }


    public void setStatSubscr(HCISubscrStatistics statSubscr) {
        this.statSubscr = statSubscr;
    }


    @Nullable
    public String getExternalId() {
        return externalId;
    }


    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }


    @Nullable
    public String getLanguage() {
        return language;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    @Nullable
    public Integer getNPass() {
        return nPass;
    }


    public void setNPass(Integer nPass) {
        this.nPass = nPass;
    }


    public HCISubscrStatus getStatus() {
        return status;
    }


    public void setStatus(HCISubscrStatus status) {
        this.status = status;
    }


    /**
     * This getter is unannotated, but it returns null when setSubscrId has not yet been called.
     */
    public Integer getSubscrId() {
        return subscrId;
    }


    public void setSubscrId(@NonNull Integer subscrId) {
        this.subscrId = subscrId;
    }


    public String getUserId() {
        return userId;
    }


    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

}
