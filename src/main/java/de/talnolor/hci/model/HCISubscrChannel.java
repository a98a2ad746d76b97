/*
 * One subscription channel: an id, a name, an HCISubscrChannelType, an address and a language, an
 * active flag, a list of HCISubscrChannelOption entries and the HCISubscrType kinds it covers. The
 * scalar fields are nullable; active and the two lists start non-null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCISubscrChannel {

    @Expose
    private String channelId;

    @Expose
    private String name;

    @Expose
    private HCISubscrChannelType type;

    /**
     * Free text; nothing here checks it against the channel type.
     */
    @Expose
    private String address;

    @Expose
    private String language;

    @DefaultValue("true")
    @Expose
    private Boolean active = true;

    /**
     * Both lists begin empty, and their getters return the stored list itself, so a caller editing
     * it changes this channel.
     */
    @Expose
    private List<HCISubscrChannelOption> options = new ArrayList<>();

    @Expose
    private List<HCISubscrType> subscrTypes = new ArrayList<>();

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String value) {
        this.channelId = value;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public HCISubscrChannelType getType() {
        return type;
    }

    public void setType(HCISubscrChannelType value) {
        this.type = value;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean value) {
        this.active = value;
    }

    public List<HCISubscrChannelOption> getOptions() {
        return options;
    }

    public void setOptions(List<HCISubscrChannelOption> value) {
        this.options = value;
    }

    public List<HCISubscrType> getSubscrTypes() {
        return subscrTypes;
    }

    public void setSubscrTypes(List<HCISubscrType> value) {
        this.subscrTypes = value;
    }
}
