/*
 * Base fragment for managing payment methods while buying a ticket: it sends requests to add,
 * remove or set a default method, and it reacts to their answers. Every request goes through
 * runTask, which cancels any running one and keeps the new one in currentTask. PaymentRequestTask
 * clears that field and calls onRequestFinished when the task ends, and onStop cancels it. Adding
 * a method can need an outside step: openPaymentMethod opens a deep link or a web view under
 * REQUEST_CODE_PAYMENT and packs the request body into a bundle. onActivityResult reads that body
 * back and passes it to handlePaymentResult to create the order.
 */
package de.rendavia.mticket.buyticket.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.browser.BrowserStub;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.defaults.Defaults;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.webcallback.CallbackWebFragment;
import de.rendavia.mticket.model.PaymentRedirect;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout3.PaymentOptions;
import de.rendavia.mticket.model.checkout3.PaymentSelection;
import de.rendavia.mticket.model.checkout3.SelectedPaymentMethod;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.payment.OrderCreateRequest;
import de.rendavia.mticket.request.payment.TicketDetailRequest;
import de.rendavia.mticket.request.payment.TicketInfoRequest;
import de.rentero.mobile.android.R;

public abstract class PaymentFragment extends BaseBuyFragment {

    private static final String TAG = PaymentFragment.class.getSimpleName();

    /**
     * Keys are prefixed with the class name so they do not clash with other entries in the shared
     * argument and result bundles.
     */
    private static final String STANDALONE_KEY = PaymentFragment.class.getName() + ".STANDALONE";
    private static final String PAYMENT_ADD_BODY_KEY = PaymentFragment.class.getName() + ".PAYMENT_ADD_BODY";

    /**
     * Tags results from the payment web view or deep link, so onActivityResult handles them here
     * and passes every other request code to the superclass.
     */
    private static final int REQUEST_CODE_PAYMENT = 30;

    /**
     * When true, ending up with exactly one stored method does not move on to the summary.
     */
    private boolean standalone;
    /**
     * Package-private so that PaymentRequestTask can clear it when the task it holds finishes;
     * this fragment tracks at most one payment request at a time.
     */
    RequestTask<?> currentTask;

    /**
     * The flag is stored in the arguments bundle, not only in a field, so it is still there when
     * the system recreates the fragment through the no-argument constructor.
     */
    protected PaymentFragment(CartHost cartHost, boolean standalone) {
        super(cartHost);
        initArguments().putBoolean(STANDALONE_KEY, standalone);
    }

    public PaymentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the flag that the constructor stored, so the value also holds after the
        // fragment is recreated.
        standalone = getArguments().getBoolean(STANDALONE_KEY);
    }

    @Override
    public void onStop() {

        if (currentTask != null) {
            // Cancels the request in flight when the fragment stops.
            currentTask.cancel();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_PAYMENT) {

            if (resultCode == Activity.RESULT_OK) {

                // The intent is passed on to the activity first; only then is the payment body
                // taken out of it.
                mActivity.forwardIntent(data);

                // The body bundle can arrive under either key. EXTRA_EXTRAS is the key
                // openPaymentMethod uses for the web view fragment's arguments, so it is the
                // fallback when EXTRA_DATA is absent.
                Bundle extra = data.getParcelableExtra(RenteroActivity.EXTRA_DATA);
                if (extra == null) {
                    extra = data.getParcelableExtra(EXTRA_EXTRAS);
                }

                if (extra != null) {
                    // This is the same key openPaymentMethod used when it packed the body, so it
                    // returns the request body that started the payment step.
                    de.rendavia.mticket.model.checkout3.PaymentRedirect body = extra.getParcelable(PAYMENT_ADD_BODY_KEY);
                    if (body != null) {
                        handlePaymentResult(body);
                    } else {
                        LogCat.e(TAG, "onActivityResult body == null");
                    }
                } else {
                    LogCat.e(TAG, "onActivityResult extras == null");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                // A cancelled payment step is only logged; no order request is started.
                LogCat.e(TAG, "onActivityResult: Activity.ResultCanceled");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected final boolean isStandalone() {
        return standalone;
    }

    /**
     * Handles the result after returning from any payment function.
     *
     * @param body
     * {@link de.rendavia.mticket.model.checkout3.PaymentRedirect}
     */
    protected final void handlePaymentResult(de.rendavia.mticket.model.checkout3.PaymentRedirect body) {
        // The order request reuses the body from the payment step. PaymentListCallback keeps that
        // same body, so handlePaymentList can open a further redirect with it.
        final OrderCreateRequest request = new OrderCreateRequest(getActivity(), body);

        runTask(new PaymentListCallback(PaymentFragment.this, getActivity(), mActivity, mActivity, body), request);
    }

    /**
     * Removes a payment method.
     *
     * @param paymentMethod
     */
    protected final void removePaymentMethod(PaymentMethod paymentMethod) {
        final TicketDetailRequest request = new TicketDetailRequest(getActivity(), paymentMethod);
        // PaymentRemovedCallback passes the server's answer to showRemovedMessage.
        runTask(new PaymentRemovedCallback(PaymentFragment.this, getActivity(), mActivity, mActivity), request);
    }

    /**
     * Set a payment method as default.
     *
     * @param paymentMethod Payment method to set as default.
     */
    protected final void selectPaymentMethod(PaymentMethod paymentMethod) {
        final TicketInfoRequest request = new TicketInfoRequest(getActivity(), paymentMethod);
        // PaymentDefaultCallback passes the server's answer to showDefaultMessage.
        runTask(new PaymentDefaultCallback(PaymentFragment.this, getActivity(), mActivity, mActivity), request);
    }

    /**
     * Cancels the previous request before starting this one, so this fragment runs at most one
     * payment request. It returns the task passed in, while currentTask holds whatever execute
     * returned.
     */
    protected final <T> RequestTask<T> runTask(PaymentRequestTask<T> task, BaseHttpRequest<T> request) {
        if (currentTask != null) {
            currentTask.cancel();
        }
        currentTask = task.execute(request);
        return task;
    }

    /**
     * Returns true only when a response without a redirect arrives; a null response or a redirect
     * gives false. PaymentListCallback does not use the result.
     */
    protected boolean handlePaymentList(de.rendavia.mticket.model.checkout3.PaymentRedirect body, PaymentOptions response) {
        if (response != null) {

            // A browser redirect means the user still has a step to take, so the body is passed
            // along and is sent again once that step returns.
            if (response.hasBrowser()) {
                openPaymentMethod(response.getBrowser(), body);
                return false;
            } else {

                // Example: methods [stored, not stored, not stored] give counter 1. Outside
                // standalone mode, the response's method then becomes the purchase payment and the
                // summary opens. With two stored methods, only the message is shown.
                int counter = 0;
                for (final PaymentMethod pm : response.getMethods()) {
                    if (pm.isStored()) {
                        counter++;
                    }
                }

                if (counter == 1 && !standalone) {
                    setPayment(response.getMethod());
                    showSummaryFragment();
                }

                // Shown in every case without a redirect, including after switching to the
                // summary.
                showAddedMessage(response.getMethod());

                // success
                return true;
            }
        }

        // no response
        return false;
    }

    /**
     * Hook that PaymentRequestTask calls once the current request has finished; by default it does
     * nothing.
     */
    protected void onRequestFinished() {
    }

    /**
     * Opens the given payment redirect.
     *
     * @param redirect
     * {@link PaymentRedirect} including the url to open.
     * @param body
     * {@link de.rendavia.mticket.model.checkout3.PaymentRedirect}
     */
    protected final void openPaymentMethod(PaymentRedirect redirect, de.rendavia.mticket.model.checkout3.PaymentRedirect body) {

        final Bundle callbackData = new Bundle();

        // onActivityResult reads the body back under this key when the user returns.
        callbackData.putParcelable(PAYMENT_ADD_BODY_KEY, body);

        // Comparing from the literal means a null type takes the web view branch.
        if ("browser".equals(redirect.getType())) {

            if (redirect.getPaypalToken() != null) {
                getContext();
                redirect.getPaypalToken();
                Defaults.onStart();
            }

            final Uri doneUri = body.getDoneUri();
            // Without a done URI, no deep link action is started.
            if (doneUri != null) {
                mActivity.startDeepLinkAction(doneUri, PaymentFragment.this, REQUEST_CODE_PAYMENT, callbackData);
            }

            getActivity();
            Uri.parse(redirect.getRedirectUrl());
            BrowserStub.showBrowserUnavailable();

        } else {

            final Uri uri;

            // open webview
            uri = mActivity.buildLinkUri(redirect, PaymentFragment.this, REQUEST_CODE_PAYMENT, body);

            final String title = getString(R.string.headline_payment_list);

            final CallbackWebFragment paymentFragment = new CallbackWebFragment(
                    uri.toString(),
                    redirect.getDoneUrl(),
                    redirect.getCancelUrl(),
                    title, true);

            // The body bundle travels in the web fragment's arguments under EXTRA_EXTRAS, which is
            // the fallback key onActivityResult checks.
            paymentFragment.initArguments().putParcelable(EXTRA_EXTRAS, callbackData);
            // Makes this fragment the target under REQUEST_CODE_PAYMENT, the code that
            // onActivityResult checks.
            paymentFragment.setTargetFragment(PaymentFragment.this, REQUEST_CODE_PAYMENT);

            mActivity.getNavigator().showFragment(paymentFragment, CallbackWebFragment.ID);
        }
    }

    protected final void showAddedMessage(PaymentMethod method) {

        // Example: a method with a non-empty hint gives the added message, a space, then the
        // details text with the hint. A null or empty hint adds nothing.
        String message = String.format(getResources().getString(R.string.info_payment_method_added), method.getName());

        if (method.getHintText() != null && method.getHintText().length() > 0) {
            message += " " + String.format(getResources().getString(R.string.info_payment_method_added_details), method.getHintText());
        }

        InfoDialogs.createInfoBuilder(mActivity)
                .setMessage(message)
                .show();
    }

    protected void showRemovedMessage(SelectedPaymentMethod data) {

        // No dialog is shown when the answer or its method is null.
        if (data != null && data.getMethod() != null) {
            final PaymentMethod method = data.getMethod();

            InfoDialogs.createInfoBuilder(mActivity)
                    .setTitle(R.string.menu_remove)
                    .setMessage(getString(R.string.info_payment_method_removed, method.getName()))
                    .show();
        }
    }

    /**
     * As with removal, a null selection or null method shows no dialog.
     */
    protected void showDefaultMessage(PaymentSelection data) {

        if (data != null && data.getMethod() != null) {
            PaymentMethod method = data.getMethod();

            InfoDialogs.createInfoBuilder(mActivity)
                    .setTitle(getText(R.string.menu_set_default))
                    .setMessage(getString(R.string.info_payment_method_set_default, method.getName()))
                    .show();
        }
    }
}
