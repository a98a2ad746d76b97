/*
 * Besides userId, the only value carried is language. Both are plain strings that stay null until
 * set and are passed on without checks.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrUserUpdate extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private String language;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }
}
