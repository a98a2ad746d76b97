/*
 * Result of deleting a subscription, holding the user id, the Integer subscription id and a result
 * string in plain accessor pairs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrDelete extends HCIServiceResult {

    @Expose
    private String userId;

    @Expose
    private Integer subscrId;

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
     * A null here means no id was set, so callers must not unbox it without a check.
     */
    @Nullable
    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer value) {
        this.subscrId = value;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
