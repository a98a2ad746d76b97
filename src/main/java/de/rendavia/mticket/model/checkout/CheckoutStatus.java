/*
 * Holds a checkout result: validation errors grouped by area (products, account, customer consent,
 * payment, general), account layout blocks, credits, the resulting order, and either a browser
 * redirect or app data for finishing payment. Nothing in the class assigns the fields, and none is
 * written after they are set. The list getters turn a null list into an empty one, so callers can
 * iterate without checks. Credits, order, browser, app and payment_object are returned as they are
 * and may be null.
 */
package de.rendavia.mticket.model.checkout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.PaymentRedirect;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout.payment.PaymentAppData;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.model.validation.ValidationError;

import java.util.List;

public class CheckoutStatus {
    private List<ValidationError> product_errors;

    private List<ValidationError> account_errors;

    private List<LayoutBlock> account_fields;

    private List<ValidationError> customer_consent_errors;

    private List<ValidationError> payment_errors;

    private List<ValidationError> errors;

    private List<Credit> credits;

    private CustomerAccount order;

    private PaymentRedirect browser;

    private PaymentAppData app;

    private PaymentMethod payment_object;

    private boolean transaction_repeated;

    /**
     * @return true if this object has product errors
     */
    public final boolean hasProductErrors() {
        return !ListUtils.isEmpty(product_errors);
    }

    /**
     * Never returns null, because ListUtils.nullToEmpty substitutes an empty list for a missing
     * one; the other list getters behave the same way.
     */
    @NonNull
    public final List<ValidationError> getProductErrors() {
        return ListUtils.nullToEmpty(product_errors);
    }

    public final boolean hasAccountErrors() {
        return !ListUtils.isEmpty(account_errors);
    }

    @NonNull
    public final List<ValidationError> getAccountErrors() {
        return ListUtils.nullToEmpty(account_errors);
    }

    /**
     * Layout blocks describing the account fields, as opposed to the account_errors reported
     * against them.
     */
    @NonNull
    public final List<LayoutBlock> getAccountFields() {
        return ListUtils.nullToEmpty(account_fields);
    }

    public final boolean hasCustomerConsentErrors() {
        return !ListUtils.isEmpty(customer_consent_errors);
    }

    @NonNull
    public final List<ValidationError> getCustomerConsentErrors() {
        return ListUtils.nullToEmpty(customer_consent_errors);
    }

    /**
     * @return true if this object has payment errors
     */
    public final boolean hasPaymentErrors() {
        return !ListUtils.isEmpty(payment_errors);
    }

    @NonNull
    public final List<ValidationError> getPaymentErrors() {
        return ListUtils.nullToEmpty(payment_errors);
    }

    /**
     * @return true if this object has general errors
     */
    public final boolean hasErrors() {
        return !ListUtils.isEmpty(errors);
    }

    /**
     * @return {@link List}<ValidationError> all general errors
     */
    @NonNull
    public final List<ValidationError> getErrors() {
        return ListUtils.nullToEmpty(errors);
    }

    /**
     * @return {@link List}<Credit>
     */
    @Nullable
    public final List<Credit> getCredits() {
        // Returned without a null substitute, unlike the error lists, so callers must check for
        // null.
        return credits;
    }

    /**
     * @return {@link CustomerAccount}
     */
    @Nullable
    public final CustomerAccount getOrder() {
        return order;
    }

    /**
     * True only when a redirect object exists and has a redirect URL. A redirect that carries only
     * done or cancel URLs counts as absent.
     */
    public final boolean hasBrowserUrl() {
        return browser != null && browser.getRedirectUrl() != null;
    }

    /**
     * @return {@link PaymentRedirect} for further handling external payment processes
     */
    @Nullable
    public final PaymentRedirect getBrowser() {
        return browser;
    }

    public final boolean hasApp() {
        // Checks only that app data is present; its contents are not inspected.
        return app != null;
    }

    /**
     * @return {@link PaymentAppData} for further external payment processes
     */
    @Nullable
    public final PaymentAppData getApp() {
        return app;
    }

    public final PaymentMethod getPaymentObject() {
        // No default is applied here, so this is null whenever the field was never filled.
        return payment_object;
    }
}
