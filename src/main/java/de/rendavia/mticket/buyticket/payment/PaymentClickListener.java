/*
 * Handles a click on one payment row. It asks the owning fragment's shared availability checker
 * about the row's method. If the checker reports it usable, it records a tracking event and passes
 * the method to the fragment's selection logic; otherwise the click does nothing.
 */
package de.rendavia.mticket.buyticket.payment;

import android.view.View;

import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.tracking.TrackerManager;

final class PaymentClickListener implements View.OnClickListener {
    final PaymentMethod paymentMethod;

    final PaymentListFragment fragment;

    PaymentClickListener(PaymentListFragment fragment, PaymentMethod paymentMethod) {
        this.fragment = fragment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onClick(View view) {
        // 0 means the payment method is available on this device
        if (fragment.paymentChecker.checkAvailability(paymentMethod.getNeededFeatures()) == 0) {
            TrackerManager.getCurrentTracker().trackEvent("paymentList.payment", "");

            fragment.selectPayment(paymentMethod);
        }
    }
}
