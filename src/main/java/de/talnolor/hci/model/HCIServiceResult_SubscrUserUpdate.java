/*
 * Result of updating a subscription user, holding the user id, the channel list and a result
 * string.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrUserUpdate extends HCIServiceResult {

    @Expose
    private String userId;

    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();

    @Expose
    private String result;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Hands out the stored list, not a copy, so edits through it change this object; after
     * setChannels, the list given there is the one returned.
     */
    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<HCISubscrChannel> value) {
        this.channels = value;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
