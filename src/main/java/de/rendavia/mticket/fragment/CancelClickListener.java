/*
 * Cancel button of the purchase retry dialog; it tells the handler's listener that the purchase
 * was canceled.
 */
package de.rendavia.mticket.fragment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final PurchaseRetryHandler handler;

  CancelClickListener(PurchaseRetryHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    handler.listener.onPurchaseCanceled();
  }
}
