/*
 * Carries a userId, a numeric subscrId and a channelId. All three start null and this class
 * requires none of them, so any combination can be sent. subscrId is boxed, so an unset id means
 * null, not 0.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrDetails extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private Integer subscrId;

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
    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer value) {
        this.subscrId = value;
    }

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String value) {
        this.channelId = value;
    }
}
