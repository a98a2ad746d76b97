/*
 * Handles the backend answer to the redirect query sent by
 * PaymentParameterFragment.submitRedirectQuery. Validation errors go back onto the form fields. An
 * answer with a browser target either opens the payment method or, in in-buy mode with checkout
 * data, continues the browser flow. Otherwise the fragment is closed and the added method is
 * delivered as RESULT_OK. The fragment's busy state is cleared in onFinished.
 */
package de.rendavia.mticket.buyticket.payment;

import android.app.Activity;
import android.content.Context;

import de.rendavia.mticket.model.checkout3.PaymentOptionsWithId;
import de.rendavia.mticket.model.checkout3.PaymentRedirect;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class PaymentAddCallback extends PaymentRequestTask {

    final PaymentParameterFragment fragment;

    PaymentAddCallback(PaymentParameterFragment fragment, Context context,
                       SimpleCallback simpleCallback, ResponseCallback
                               responseCallback) {
        super(fragment, context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(final Object result) {
        PaymentOptionsWithId response = (PaymentOptionsWithId) result;

        // A null result does nothing, so the form stays open.
        if (response != null) {
            if (response.hasErrors()) {
                fragment.fieldHandler.applyErrors(response.getErrors());
                return;
            }

            if (response.hasBrowser()) {
                if (!fragment.inBuy) {
                    final PaymentRedirect data = new PaymentRedirect(response.getMethodId());
                    fragment.openPaymentMethod(response.getBrowser(), data);
                } else if (fragment.browserData != null) {
                    fragment.handleBrowserData(
                            response.getBrowser(),
                            fragment.browserData,
                            fragment.getConFragment()
                    );
                }
            } else {
                if (!fragment.inBuy) {
                    fragment.showAddedMessage(response.getMethod());
                }
                // The added message is shown only outside in-buy mode, and the back stack is
                // popped before the result intent with the added action is delivered.
                fragment.getEosFragmentManager().popBackStack();

                fragment.deliverPaymentResult(
                        Activity.RESULT_OK,
                        "de.rentero.mobile.android.payment.added",
                        response
                );
            }
        }
    }

    @Override
    protected final void onFinished() {
        fragment.onRequestFinished();
        super.onFinished();
    }
}
