/*
 * Holds the content of a subscription notification request as a bean that extends
 * HCIServiceRequest. Every field carries @Expose and none has a @DefaultValue. Only the channel
 * list has an initializer, so all other fields, status included, start null. Several optional
 * subscription parts (connection, interval, journey, RSS and statistics) sit side by side with an
 * event history. Each stays null until set, and nothing here checks how many of them are filled.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrNotification extends HCIServiceRequest {

    /**
     * The list starts empty, and getChannels hands out this same list, so adding to the returned
     * list changes the request.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList();

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private HCISubscrEventHistory eventHistory;

    @Expose
    private String externalId;

    @Expose
    private HCISubscrIntvl intvlSubscr;

    @Expose
    private HCISubscrJourney jnySubscr;

    @Expose
    private String language;

    /**
     * nPass is a boxed Integer with no default, so getNPass returns null until a value is set.
     */
    @Expose
    private Integer nPass;

    @Expose
    private HCISubscrRSS rssSubscr;

    @Expose
    private HCISubscrStatistics statSubscr;

    @Expose
    private HCISubscrStatus status;

    @Expose
    private Integer subscrId;

    @Expose
    private String userId;


    public List<HCISubscrChannel> getChannels() {
        return channels;
    }


    /**
     * Keeps the caller's list reference rather than a copy. Passing null leaves the field null
     * instead of an empty list.
     */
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
    public HCISubscrEventHistory getEventHistory() {
        return eventHistory;
    }


    public void setEventHistory(HCISubscrEventHistory eventHistory) {
        this.eventHistory = eventHistory;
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


    public void setStatus(@NonNull HCISubscrStatus status) {
        this.status = status;
    }


    @Nullable
    public Integer getSubscrId() {
        return subscrId;
    }


    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }


    public String getUserId() {
        return userId;
    }


    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

}
