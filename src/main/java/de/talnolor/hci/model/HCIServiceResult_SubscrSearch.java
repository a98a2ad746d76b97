/*
 * Search result listing subscriptions: each HCISubscrSearchItem pairs a subscription id with its
 * status, alongside the user id and a result string.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrSearch extends HCIServiceResult {

    @Expose
    private String userId;

    /**
     * Starts as an empty list, so a result with no entries still yields a list to iterate; the
     * getter hands out this same list object.
     */
    @Expose
    private List<HCISubscrSearchItem> subscrL = new ArrayList<>();

    @Expose
    private String result;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public List<HCISubscrSearchItem> getSubscrL() {
        return subscrL;
    }

    public void setSubscrL(List<HCISubscrSearchItem> value) {
        this.subscrL = value;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
