/*
 * Carries an address and a channel type for a subscription channel request. Both start null; their
 * setters take @NonNull arguments, while the getters are unannotated.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelSendDetails extends HCIServiceRequest {

    @Expose
    private String address;

    @Expose
    private HCISubscrChannelType channelType;


    public String getAddress() {
        return address;
    }


    public void setAddress(@NonNull String address) {
        this.address = address;
    }


    public HCISubscrChannelType getChannelType() {
        return channelType;
    }


    public void setChannelType(@NonNull HCISubscrChannelType channelType) {
        this.channelType = channelType;
    }

}
