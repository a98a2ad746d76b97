/*
 * Login step shown before pricing. After the user logs in, buys anonymously or completes a
 * TConnect authorization, it sends a PendingTicketRequest for the order; on success,
 * PriceRequestCallback hands the priced checkout back to the caller and leaves the screen. Each
 * path calls sendRequest with its own phase number (3 after login, 2 for anonymous, 4 after
 * TConnect), and any running request is cancelled before a new one starts and when the fragment
 * stops. The fragment is passed as both callbacks of the task, so onComplete becomes a wrong-login
 * prompt and onResponse becomes an error dialog.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import de.rendavia.mticket.common.SyncState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.device.ErrorDialogHelper;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.login.AbstractLoginFragment;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.pending.PendingTicketRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rentero.mobile.android.R;

public class LoginPriceFragment extends AbstractLoginFragment implements ResponseCallback, SimpleCallback {

    private static final String KEY_REQUEST_BODY =
            LoginPriceFragment.class.getName() + ".REQUEST_BODY";
    public static final String EXTRA_CART_PRICE_RESPONSE =
            LoginPriceFragment.class.getName() + ".CART_PRICE_RESPONSE";
    public static final String EXTRA_REQUEST_BODY =
            LoginPriceFragment.class.getName() + ".REQUEST_BODY";

    /**
     * Read from the arguments in onCreate; PriceRequestCallback also returns it in the result
     * Intent.
     */
    Order priceRequest;
    /**
     * Cleared by PriceRequestCallback.onFinished only if it still refers to the finishing task, so
     * the reference to a newer task is kept.
     */
    RequestTask<?> currentTask;

    private int phase; // keep track of the order request phase
    private ErrorDialogHelper helper;

    private boolean rememberLogin;

    public LoginPriceFragment() {
    }

    public LoginPriceFragment(CartHost host, Order priceRequest) {
        super(host);
        this.initArguments().putParcelable(KEY_REQUEST_BODY, priceRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTConnectEnabled(true);

        // getArguments() is used without a check, so the fragment must be created with an order in
        // its arguments.
        priceRequest = getArguments().getParcelable(KEY_REQUEST_BODY);

        helper = new ErrorDialogHelper(getActivity(), getEosFragmentManager(), getConFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Anonymous buying is offered only when the backend allows it, the synced anonymous type
        // is not "none", and every product in the cart is ready.
        setBuyAnonEnabled(BackendManager.getActiveBackend().isAnonymousPurchaseEnabled()
                && !"none".equals(SyncState.getAnonymousType(mActivity)) && priceRequest.getCart().allProductsReady());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getNavigationController().setTitle(R.string.headline_login);
    }

    @Override
    public void onStop() {
        // Cancels the running request when the fragment stops; nothing restarts it on start.
        if (currentTask != null) {
            currentTask.cancel();
        }

        super.onStop();
    }

    @Override
    protected void onLoginSuccessfull(boolean loginStart) {
        rememberLogin = loginStart;
        sendRequest(3);
    }

    private void sendRequest(int phase) {
        // The form is disabled and progress is shown before the request starts;
        // PriceRequestCallback.onFinished hides the progress again.
        setViewEnabled(false);
        updateProgressBar(true, "");
        this.phase = phase;

        // Cancelling any previous task first keeps at most one price request in flight.
        if (currentTask != null) {
            currentTask.cancel();
        }

        PendingTicketRequest req = new PendingTicketRequest(mActivity, priceRequest, phase);
        currentTask = new PriceRequestCallback(this, mActivity, this, this).execute(req);
    }


    @Override
    protected void doAnonymousPurchase() {
        MobileShopSession.setAnonymous(getActivity());
        // The session and the cart are both switched to anonymous before the request is sent with
        // phase 2.
        priceRequest.getCart().confirmAnonymous();
        sendRequest(2);
    }


    @Override
    public void onComplete() {
        // onComplete is treated as a failed login and passed to onWrongAuth as a 401 status.
        onWrongAuth(new HttpResponseStatus(401));
    }

    @Override
    public void onResponse(HttpResponseStatus result) {
        // ErrorDialogHelper handles the status first; the generic dialog appears only when it
        // returns false.
        if (!helper.handleHttpError(result)) {
            HttpErrorDialog.buildErrorDialog(getActivity(), result).show();
        }
    }

    @Override
    protected void onTConnectAuthorizeSuccessful(String tToken) {
        sendRequest(4);
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Returns false, whereas BuyConfirmFragment returns true.
        return false;
    }

}
