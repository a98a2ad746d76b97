/*
 * Identifies one subscription by its Integer subscrId together with a userId. subscrId is boxed,
 * so an unset id is null rather than 0.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrDelete extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private Integer subscrId;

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
}
