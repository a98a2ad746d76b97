/*
 * Request callback for setting a default payment method. PaymentFragment.selectPaymentMethod runs
 * it with a TicketInfoRequest, and on success it passes the returned PaymentSelection to
 * showDefaultMessage, which confirms the choice in a dialog.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;

import de.rendavia.mticket.model.checkout3.PaymentSelection;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class PaymentDefaultCallback extends PaymentRequestTask<PaymentSelection> {

    final PaymentFragment outerFragment;

    PaymentDefaultCallback(PaymentFragment outerThis, Context context, SimpleCallback callback, ResponseCallback responseCallback) {
        super(outerThis, context, callback, responseCallback);
        this.outerFragment = outerThis;
    }

    @Override
    protected final void onSuccess(PaymentSelection data) {
        outerFragment.showDefaultMessage(data);
    }
}
