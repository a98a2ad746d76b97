/*
 * One hit of a subscription search: the subscription id and its HCISubscrStatus, both null when
 * absent.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrSearchItem {

    @Expose
    private Integer subscrId;

    @Expose
    private HCISubscrStatus status;

    /**
     * Boxed, so a missing id shows as null; check before unboxing.
     */
    @Nullable
    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer value) {
        this.subscrId = value;
    }

    @Nullable
    public HCISubscrStatus getStatus() {
        return status;
    }

    public void setStatus(HCISubscrStatus value) {
        this.status = value;
    }
}
