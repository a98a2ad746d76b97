/*
 * Carries only a userId, which stays null until setUserId is called.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrSearch extends HCIServiceRequest {

    @Expose
    private String userId;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }
}
