package de.rendavia.mticket.fragment;

import android.app.AlertDialog;
import android.content.Context;

import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rentero.mobile.android.R;

/**
 * Handles errors of a purchase request. For the status codes 1, 3 and 500, and for every error once a retry
 * has been started, a dialog is shown that lets the user retry the purchase or cancel it. A retry is executed
 * as soon as 10 seconds have passed since the purchase was started.
 */
public class PurchaseRetryHandler {

  static final String TAG = "a";
  final PurchaseRetryListener listener;
  final Context context;
  boolean retrying = false;
  private AlertDialog dialog;

  public PurchaseRetryHandler(Context context, PurchaseRetryListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public final void handleError(HttpResponseStatus result, Checkout purchase) {
    if (listener != null) listener.onStartingErrorHandling();
    if (retrying) showRetryDialog(purchase);
    else {
      int error = result.getStatusCode();
      switch (error) {
        case 1:
        case 3:
        case 500: {
          showRetryDialog(purchase);
          break;
        }
        default:
          if (listener != null) listener.onUnhandledError(result);
      }
    }
  }

  private void showRetryDialog(Checkout purchase) {
    final String title = context.getString(R.string.error_network_unreachable_title);
    final String message = context.getString(R.string.error_network_buy_timeout);

    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(R.string.error_network_buy_timeout_retry, new RetryClickListener(this, purchase));
    builder.setNegativeButton(R.string.error_network_buy_timeout_cancel, new CancelClickListener(this));
    builder.setCancelable(false);

    dialog = builder.show();
  }

  public final boolean isDialogShowing() {
    return dialog != null && dialog.isShowing();
  }

}
