/*
 * Result of creating a subscription user: just the user id and a result string, each null until
 * set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrUserCreate extends HCIServiceResult {

    @Expose
    private String userId;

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
     * Stored and returned unchanged; no value is checked.
     */
    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
