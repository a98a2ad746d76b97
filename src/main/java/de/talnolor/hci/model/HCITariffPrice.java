/*
 * A price with an Integer amount, a currency string, a prefix string and an optional Integer
 * upperBound.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCITariffPrice {

    @DefaultValue("0")
    @Expose
    private Integer amount = 0;

    @Expose
    private String currency;

    @Expose
    private String prefix;

    @Expose
    private Integer upperBound;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer value) {
        this.amount = value;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    @Nullable
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Null when no bound was set.
     */
    @Nullable
    public Integer getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(Integer value) {
        this.upperBound = value;
    }
}
