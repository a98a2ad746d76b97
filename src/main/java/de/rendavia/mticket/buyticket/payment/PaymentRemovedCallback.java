/*
 * Request callback for removing a payment method. PaymentFragment.removePaymentMethod runs it with
 * a TicketDetailRequest, and on success it passes the returned SelectedPaymentMethod to
 * showRemovedMessage, which confirms the removal in a dialog.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;

import de.rendavia.mticket.model.checkout3.SelectedPaymentMethod;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class PaymentRemovedCallback extends PaymentRequestTask<SelectedPaymentMethod> {

    final PaymentFragment outerFragment;

    PaymentRemovedCallback(PaymentFragment outerThis, Context context, SimpleCallback callback, ResponseCallback responseCallback) {
        super(outerThis, context, callback, responseCallback);
        this.outerFragment = outerThis;
    }

    @Override
    protected final void onSuccess(SelectedPaymentMethod data) {
        outerFragment.showRemovedMessage(data);
    }
}
