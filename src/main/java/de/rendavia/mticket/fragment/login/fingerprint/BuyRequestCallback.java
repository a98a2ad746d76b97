/*
 * Task that runs the ConfirmPurchaseRequest for BuyConfirmFragment and reports back into it. On
 * success it passes the returned CheckoutStatus, together with the fragment's checkout, to
 * handleProductBuyInfo. For a handled error response it shows a dedicated dialog for 401, hands
 * every other status to the fragment's PurchaseRetryHandler, and then resets the
 * purchase-confirmed session flag. onFinished removes the progress bar and touch block that were
 * set up before the request was fired.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.content.Context;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.checkout.CheckoutStatus;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

/**
 * @see BuyConfirmFragment
 */
final class BuyRequestCallback extends RequestTask<CheckoutStatus> {

    final BuyConfirmFragment fragment;

    BuyRequestCallback(BuyConfirmFragment fragment, Context context, SimpleCallback simpleCallback, ResponseCallback responseCallback) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(final CheckoutStatus buyStatus) {

        fragment.handleProductBuyInfo(fragment.getConFragment(), fragment.request, buyStatus);
        // The progress bar is hidden here on success and again in onFinished.
        fragment.updateProgressBar(false, "");
    }

    @Override
    protected final void handleHttpError(final ServerResponse serverRsp) {
    }

    @Override
    protected final void onFinished() {
        LogCat.i(BuyConfirmFragment.TAG, "doCleanup()");

        fragment.onPostLogin();
        fragment.updateProgressBar(false, "");
        // Enables touch again, which was disabled by onLoginSuccessfull or onPrePurchaseRetry
        // before the request started.
        TouchBlocker.enableTouch(fragment.getActivity());
    }

    @Override
    protected final void onResponseHandled(final TaskResult rsp) {

        final HttpResponseStatus result = rsp.getResponse().getStatus();

        // A 401 here means the confirmation credentials were wrong, so a specific message is shown
        // and PurchaseRetryHandler is not involved.
        if (result.getStatusCode() == 401) {
            final CharSequence title = fragment.getActivity().getText(R.string.error_wrong_confirm_auth_title);
            final CharSequence msg = fragment.getActivity().getText(R.string.error_wrong_confirm_auth);
            HttpErrorDialog.createErrorBuilder(fragment.getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .show();
        } else {
            fragment.fragmentManagerRef.handleError(result, fragment.request);
        }

        // Runs after either branch, so the confirmed flag is reset for every handled error
        // response.
        MobileShopSession.resetPurchaseConfirmed(fragment.mActivity, true);
    }
}
