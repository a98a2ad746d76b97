/*
 * Carries the three string identifiers of a subscription channel confirmation request. Each field
 * carries @Expose, has no initializer and stays null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelConfirm extends HCIServiceRequest {

    @Expose
    private String channelId;

    @Expose
    private String confirmationToken;

    @Expose
    private String userId;


    public String getChannelId() {
        return channelId;
    }


    public void setChannelId(@NonNull String channelId) {
        this.channelId = channelId;
    }


    public String getConfirmationToken() {
        return confirmationToken;
    }


    public void setConfirmationToken(@NonNull String confirmationToken) {
        this.confirmationToken = confirmationToken;
    }


    public String getUserId() {
        return userId;
    }


    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

}
