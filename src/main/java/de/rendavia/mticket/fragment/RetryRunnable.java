/*
 * Delayed task posted by RetryClickListener; when it runs, it asks the handler's listener to
 * execute the purchase retry.
 */
package de.rendavia.mticket.fragment;

import de.rendavia.mticket.model.checkout.Checkout;

final class RetryRunnable implements Runnable {
  final PurchaseRetryHandler handler;
  final Checkout purchase;

  RetryRunnable(PurchaseRetryHandler handler, Checkout purchase) {
    this.handler = handler;
    this.purchase = purchase;
  }

  @Override
  public final void run() {
    handler.listener.onExecutePurchaseRetry(purchase);
  }
}
