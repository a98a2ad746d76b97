/*
 * Collects what is needed to create a subscription channel for a user: user id, address, channel
 * type, language, the subscription types the channel covers and channel options. The four scalar
 * fields are null until set. The two lists start empty and are returned by reference, so they can
 * be filled without calling a setter.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrChannelCreate extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private String address;

    @Expose
    private HCISubscrChannelType type;

    @Expose
    private String language;

    /**
     * Each list setter replaces the stored reference, so later changes to the caller's list are
     * seen by this request.
     */
    @Expose
    private List<HCISubscrType> subscrTypes = new ArrayList<>();

    @Expose
    private List<HCISubscrChannelOption> options = new ArrayList<>();

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    @Nullable
    public HCISubscrChannelType getType() {
        return type;
    }

    public void setType(HCISubscrChannelType value) {
        this.type = value;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public List<HCISubscrType> getSubscrTypes() {
        return subscrTypes;
    }

    public void setSubscrTypes(List<HCISubscrType> value) {
        this.subscrTypes = value;
    }

    public List<HCISubscrChannelOption> getOptions() {
        return options;
    }

    public void setOptions(List<HCISubscrChannelOption> value) {
        this.options = value;
    }
}
