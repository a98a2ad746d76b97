/*
 * Sends a whole HCISubscrChannel together with a userId. Both fields start null and are stored by
 * reference, so later changes to the passed channel object show up in this request.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelUpdate extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private HCISubscrChannel channel;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    @Nullable
    public HCISubscrChannel getChannel() {
        return channel;
    }

    public void setChannel(HCISubscrChannel value) {
        this.channel = value;
    }
}
