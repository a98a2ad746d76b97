/*
 * Request callback for the cart price on the summary screen. On success it hands the Checkout to
 * SummaryFragment and rebuilds the navigation. When it finishes, it tidies up only if it is still
 * the fragment's current request.
 */
package de.rendavia.mticket.buyticket.summary;

import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

/**
 * RequestTask, callback. Handles the CartResponse, if it is successful.
 * After the Success check {@link #onFinished}.
 */
final class CartRequestTask extends RequestTask<Checkout> {

    final SummaryFragment fragment;

    CartRequestTask(SummaryFragment outerThis, Context ctx, SimpleCallback callback, ResponseCallback responseCallback) {
        super(ctx, callback, responseCallback);
        this.fragment = outerThis;
    }

    @Override
    protected final void onSuccess(Checkout data) {
        fragment.onCartPriceResponse(data);
        fragment.setupNavigation();
    }

    @Override
    protected final void onFinished() {
        // A task that a newer one has replaced skips this block, so it does not hide the progress
        // bar, re-enable touch or ask for a login while the newer request runs.
        if (fragment.requestTask == this) {
            fragment.requestTask = null;
            fragment.updateProgressBar(false, "");
            TouchBlocker.enableTouch(fragment.getActivity());

            // Forward to login dialog
            if (!MobileShopSession.isLoggedIn(getContext())) {
                // The current request checks the session each time it finishes; a user who is not
                // logged in gets the login screen before the pending items are applied.
                fragment.getEosFragmentManager().showLogin();
            }
            fragment.applyPendingItems();
        }

        super.onFinished();
    }
}
