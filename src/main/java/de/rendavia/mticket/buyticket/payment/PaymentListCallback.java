/*
 * Request callback for creating an order after a payment step. It keeps the request body it was
 * built with and, on success, passes that body and the returned PaymentOptions to
 * PaymentFragment.handlePaymentList. That method can open another redirect with the same body or
 * confirm the added method.
 */
package de.rendavia.mticket.buyticket.payment;

import de.rendavia.mticket.model.checkout3.PaymentRedirect;
import android.content.Context;

import de.rendavia.mticket.model.checkout3.PaymentOptions;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class PaymentListCallback extends PaymentRequestTask<PaymentOptions> {

    final PaymentFragment outerFragment;
    final PaymentRedirect paymentBody;

    PaymentListCallback(PaymentFragment outerThis, Context context, SimpleCallback callback, ResponseCallback responseCallback, PaymentRedirect paymentBody) {
        super(outerThis, context, callback, responseCallback);
        this.outerFragment = outerThis;
        this.paymentBody = paymentBody;
    }

    @Override
    protected final void onSuccess(PaymentOptions data) {
        outerFragment.handlePaymentList(paymentBody, data);
    }
}
