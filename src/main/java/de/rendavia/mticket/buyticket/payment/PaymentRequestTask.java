/*
 * Base for the payment request callbacks: it ties each task to its PaymentFragment and, when the
 * task ends, clears the fragment's currentTask and calls onRequestFinished.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

public abstract class PaymentRequestTask<T> extends RequestTask<T> {

    final PaymentFragment outerFragment;

    protected PaymentRequestTask(PaymentFragment outerThis, Context context, SimpleCallback callback, ResponseCallback responseCallback) {
        super(context, callback, responseCallback);
        this.outerFragment = outerThis;
    }

    @Override
    protected void onFinished() {
        super.onFinished();

        // The identity check stops a task that runTask has replaced from clearing the newer task
        // or firing the hook.
        if (this == outerFragment.currentTask) {
            outerFragment.currentTask = null;
            outerFragment.onRequestFinished();
        }
    }
}
