/*
 * Callbacks from PurchaseRetryHandler and its dialog buttons. Error handling starts first; a retry
 * then signals onPrePurchaseRetry before onExecutePurchaseRetry.
 */
package de.rendavia.mticket.fragment;

import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.request.HttpResponseStatus;

public interface PurchaseRetryListener {
    public void onStartingErrorHandling();

    public void onPrePurchaseRetry();

    public void onPurchaseCanceled();

    public void onUnhandledError(HttpResponseStatus result);

    public void onExecutePurchaseRetry(Checkout purchase);
}
