/*
 * Carries a userId, a channelId and a result string, all null until set and stored without
 * parsing. result is a String, not an enum, so any value supplied is kept as given.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrChannelCreate extends HCIServiceResult {

    @Expose
    private String userId;

    @Expose
    private String channelId;

    @Expose
    private String result;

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

    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
