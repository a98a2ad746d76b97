/*
 * Request task the payment list fragment uses to load its payment methods. The constructor hands
 * the fragment and both callbacks to the base task. A successful response is cast to a payment
 * method list and passed back to the fragment, which ignores null.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;

import de.rendavia.mticket.model.checkout3.PaymentMethodList;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class PaymentListLoader extends PaymentRequestTask {
    final PaymentListFragment fragment;

    PaymentListLoader(PaymentListFragment fragment, Context context, SimpleCallback callback, ResponseCallback responseCallback) {
        super(fragment, context, callback, responseCallback);

        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(Object paymentMethodList) {
        fragment.onPaymentListLoaded((PaymentMethodList)paymentMethodList);
    }
}
