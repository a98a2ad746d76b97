/*
 * Names a channel by channelId together with a userId. Both are plain strings, null until set, and
 * nothing in this class checks them.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelDelete extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private String channelId;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String value) {
        this.channelId = value;
    }
}
