/*
 * Retry button of the purchase dialog. It marks the handler as retrying, so every later error
 * shows the dialog again. It then clears the confirmed flag and re-executes the purchase no
 * earlier than 10 seconds after buyStarted.
 */
package de.rendavia.mticket.fragment;

import android.content.DialogInterface;
import android.os.Handler;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

final class RetryClickListener implements DialogInterface.OnClickListener {
  final PurchaseRetryHandler handler;
  final Checkout purchase;

  RetryClickListener(PurchaseRetryHandler handler, Checkout purchase) {
    this.handler = handler;
    this.purchase = purchase;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    LogCat.i(PurchaseRetryHandler.TAG, "retryPurchase()");
    // This flag makes handleError show the retry dialog for any later error code, not only 1, 3
    // and 500.
    handler.retrying = true;
    handler.listener.onPrePurchaseRetry();

    final long buyStarted = purchase.getBuyStarted();
    MobileShopSession.setPurchaseConfirmed(handler.context, false);
    long now = System.currentTimeMillis();
    BackendManager.getActiveBackend();
    long timeToRetry = buyStarted + 10000L; // retry 10 seconds after the purchase was started
    // With buyStarted 1000 and now 12000, timeToRetry is 11000, so the retry runs at once. With
    // now 4000, it is delayed by about 7000 ms.
    if (now > timeToRetry) {
      // enough time has passed, retrigger the purchase request right away
      handler.listener.onExecutePurchaseRetry(purchase);

    } else {
      // retry once the remaining time has passed
      BackendManager.getActiveBackend();
      // The current time is read again here, so the delay counts from the moment the request is
      // posted.
      long timeToWait = timeToRetry - System.currentTimeMillis();
      // The Handler is bound to the calling thread's Looper, so the retry runs on the thread where
      // the click was handled.
      new Handler().postDelayed(new RetryRunnable(handler, purchase), timeToWait);
    }
  }
}
