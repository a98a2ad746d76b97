/*
 * Runs a purchase request for one cart and checkout and routes each outcome back to the buy
 * fragment. A CheckoutStatus result goes to handleProductBuyInfo, and a failed request reopens
 * BuyConfirmFragment. A handled response passes its HTTP status to the fragment's error handler.
 * The finish step re-enables touch, hides the progress bar and text, and calls onPostRequest;
 * RequestTask decides when each of these hooks runs.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.model.checkout.CheckoutStatus;
import android.content.Context;

import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.login.fingerprint.BuyConfirmFragment;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.service.TaskResult;

final class BuyTicketTask extends RequestTask
{
    final BaseBuyFragment fragment;
    /**
     * Holds the CartHost passed as ticketRequest; the SimpleCallback argument goes only to the
     * superclass.
     */
    final CartHost callback;
    final Checkout productInfo;

    BuyTicketTask(BaseBuyFragment fragment, Context context, SimpleCallback callback, ResponseCallback responseHandler, CartHost ticketRequest, Checkout productInfo) {

        super(context, callback, responseHandler);
        this.fragment = fragment;
        this.callback = ticketRequest;
        this.productInfo = productInfo;
    }

    @Override
    protected void onSuccess(Object result) {
        // The result must be a CheckoutStatus; any other type throws ClassCastException.
        CheckoutStatus productBuyInfo = (CheckoutStatus) result;
        fragment.handleProductBuyInfo(callback, productInfo, productBuyInfo);
    }

    @Override
    protected void onRequestFailed() {
        BuyConfirmFragment fragment = new BuyConfirmFragment(callback, productInfo);
        this.fragment.startFragment(fragment, null);
    }

    @Override
    protected void onResponseHandled(TaskResult result) {
        HttpResponseStatus httpResponse = result.getResponse().getStatus();
        fragment.mErrorHandler.handleError(httpResponse, productInfo);
    }

    @Override
    protected void onFinished() {
        TouchBlocker.enableTouch(fragment.getActivity());
        // Empty text makes ProgressTextRunnable hide the label, and false makes
        // ProgressBarRunnable set the bar to GONE.
        fragment.updateProgressBar(false, "");
        fragment.onPostRequest();
    }
}
