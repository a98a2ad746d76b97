/*
 * Wraps an HCITariffPrice as an Operator, copying its fields once: the amount is returned as
 * operator id, the prefix as name and the currency as code.
 */
package de.talnolor.data.conversion;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Operator;
import de.talnolor.hci.model.HCITariffPrice;

public class TariffPrice implements Operator {
    private Integer amount;
    private String prefix;
    private String currency;
    private Integer upperBound;

    public TariffPrice(@NonNull HCITariffPrice price) {
        amount = price.getAmount();
        prefix = price.getPrefix();
        currency = price.getCurrency();
        upperBound = price.getUpperBound();
    }


    @Override
    public int getOperatorId() {
        // A missing amount is reported as -1 because the int return type cannot carry null.
        return (amount != null) ? amount : -1;
    }

    @Nullable
    @Override
    public String getOperatorName() {
        return prefix;
    }

    @Nullable
    @Override
    public String getOperatorCode() {
        return currency;
    }
}
