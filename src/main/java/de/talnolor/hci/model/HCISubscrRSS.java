package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

/**
 * \brief Subscribe RSS news
 */
public class HCISubscrRSS {
    /**
     * Service days of the subscription
     */
    @Expose
    private HCISubscrDays serviceDays;
    /**
     * Address of the RSS feed
     */
    @Expose
    private String rssAddress;

    /**
     * Service days of the subscription
     */
    @Nullable
    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

    /**
     * Address of the RSS feed
     */
    public String getRssAddress() {
        // Null until setRssAddress is called; the setter's non-null mark is not checked at run
        // time.
        return rssAddress;
    }

    public void setRssAddress(@NonNull String rssAddress) {
        this.rssAddress = rssAddress;
    }
}
