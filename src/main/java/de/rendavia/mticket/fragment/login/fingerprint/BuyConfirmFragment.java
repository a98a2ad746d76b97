/*
 * Final purchase confirmation screen: it reuses the login form to take the password, labels the
 * button with the price to pay, and sends a ConfirmPurchaseRequest once the user is confirmed.
 * Confirmation can also come from a fingerprint check, through the system BiometricPrompt on
 * Android P and later or a FingerprintDialog on older versions. The int state records whether that
 * check has not started (0), is shown (1) or is finished or skipped (2), and it is saved so
 * onCreate can rebuild the prompt after recreation. Each confirmation path ends in
 * onLoginSuccessfull, which starts payment registration, reports removed products, or blocks touch
 * and fires the buy request that BuyRequestCallback handles. A running buy request is cancelled on
 * save and restarted in onViewCreated, and failures go through PurchaseRetryHandler, which calls
 * back into the retry methods here.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import de.rendavia.mticket.common.PriceFormatter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.PurchaseRetryHandler;
import de.rendavia.mticket.fragment.PurchaseRetryListener;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.login.AbstractLoginFragment;
import de.rendavia.mticket.defaults2.JsonDefaults;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout.CheckoutStatus;
import de.rendavia.mticket.model.checkout2.Cart;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.confirm.ConfirmPurchaseRequest;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

import java.math.BigDecimal;
import java.util.Objects;

public class BuyConfirmFragment extends AbstractLoginFragment implements DialogInterface.OnCancelListener,
        PurchaseRetryListener, FingerprintListener {

    /**
     * Argument and saved-state keys are prefixed with the class name so they stay distinct from
     * keys that other classes write into the same Bundles.
     */
    private static final String KEY_REQUEST = BuyConfirmFragment.class.getName() + ".REQUEST";
    private static final String KEY_USERNAME = BuyConfirmFragment.class.getName() + ".USERNAME";
    private static final String KEY_PASSWORD = BuyConfirmFragment.class.getName() + ".PASSWORD";
    private static final String KEY_REMEMBER_LOGIN =
            BuyConfirmFragment.class.getName() + ".REMEMBER_LOGIN";
    private static final String KEY_PHASE = BuyConfirmFragment.class.getName() + ".PHASE";
    private static final String KEY_REQUEST_PENDING =
            BuyConfirmFragment.class.getName() + ".REQUEST_PENDING";
    /**
     * Holds the Bundle from FingerprintDialog.onSaveInstanceState; onCreate restores it only when
     * state is 1 and the fallback dialog is in use.
     */
    private static final String KEY_DIALOG_STATE =
            BuyConfirmFragment.class.getName() + ".DIALOG_STATE";

    /**
     * Also used as the log tag by BuyRequestCallback.
     */
    static final String TAG = BuyConfirmFragment.class.getSimpleName();

    /**
     * Created lazily in onCreateView with this fragment as its listener; BuyRequestCallback passes
     * every handled error other than 401 to it.
     */
    PurchaseRetryHandler fragmentManagerRef;

    /**
     * The checkout being confirmed, read from the arguments in onCreate; it is package-private so
     * BuyRequestCallback can pass it on.
     */
    Checkout request;

    /**
     * The task currently running the purchase; onSaveInstanceState checks it so it can cancel the
     * task and mark it for restart.
     */
    private RequestTask<CheckoutStatus> buyRequest;
    /**
     * Last value passed to onLoginSuccessfull, saved so that a restarted request uses the same
     * choice.
     */
    private boolean rememberLogin;

    // 0 = initial state
    // 1 = fingerprint authentication is shown
    // 2 = fingerprint authentication succeeded, was cancelled or is not available
    int state = 0;

    /**
     * Only one of these is built per SDK level: the prompt on Android P and later, the dialog on
     * older versions.
     */
    private FingerprintDialog fingerprintDialog = null;
    private BiometricPrompt biometricPrompt = null;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment; the
     * checkout then comes back from the arguments.
     */
    public BuyConfirmFragment() {
    }

    /**
     * Writes the checkout straight into getArguments(), so the arguments Bundle must already exist
     * after super(host).
     */
    public BuyConfirmFragment(CartHost host, Checkout request) {
        super(host);
        this.getArguments().putParcelable(KEY_REQUEST, request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking
        setTrackScreenIdent("confirmPurchase");
        setTrackLoginButtonSuffix(".buy");

        // Read on every creation, so a recreated fragment gets the same checkout back from its
        // arguments.
        if (getArguments() != null && getArguments().containsKey(KEY_REQUEST)) {
            request = getArguments().getParcelable(KEY_REQUEST);
            LogCat.v(TAG, "onCreate getArguments().containsKey(ARG_REQUEST)");
        }

        if (savedInstanceState != null) {
            // Restores the fingerprint phase; if the check was on screen, a new prompt or dialog
            // object is built here so onResume can show it again.
            state = savedInstanceState.getInt(KEY_PHASE);
            if (state == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    biometricPrompt = createBiometricPrompt();
                } else {
                    // The dialog must exist before its saved state can be restored into it.
                    createFallbackDialog();
                    fingerprintDialog.onRestoreInstanceState(savedInstanceState.getBundle(KEY_DIALOG_STATE));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before super.onCreateView builds the form; anonymous purchase is not offered here,
        // which matches doAnonymousPurchase throwing.
        setBuyAnonEnabled(false);

        View v = super.onCreateView(inflater, container, savedInstanceState);

        setAllowNameChange(false);

        hideRegisterButtons();

        // The button label depends on the payment: confirm-only payments get a plain confirm text,
        // Google Pay gets no price, and other payments with a priced cart show the amount.
        if (getPayment() != null) {

            if (!getPayment().hasForm() && !getPayment().hasAdditionalStep()) { // confirm-only payment

                if (mButtonLogin instanceof Button) {
                    ((Button) mButtonLogin).setText(getString(R.string.login_btn_confirm));
                }

            } else if (getPayment().getType().equalsIgnoreCase("logpay_wallet_google_pay")) {

                // no price label on the button for Google Pay
                getContext();
                JsonDefaults.getDefaultLimit();

            } else if (getCartPriceResponse() != null && getCartPriceResponse().getCart() != null) {

                Cart cart = getCartPriceResponse().getCart();

                String priceText;
                // A payment fee that has its own total takes precedence over the cart total; for
                // example, a cart of 10.00 with a fee total of 10.50 shows 10.50.
                if (getPayment().hasFee() && getPayment().getFee().hasTotalPrice()) {
                    priceText = PriceFormatter.format(getPayment().getFee().getTotalPrice(), cart.getCurrency());
                } else {
                    priceText = PriceFormatter.format(cart.getTotalPrice(), cart.getCurrency());
                }

                if (mButtonLogin instanceof Button) {
                    // compareTo is used rather than equals, so a zero total with any scale, such
                    // as 0.00, counts as zero.
                    if (getCartPriceResponse().getCart().getTotalPrice().compareTo(BigDecimal.ZERO) == 0) {
                        // A free cart gets the validate label when hasOnlyCreditsInCard() is true
                        // and the zero-price label otherwise.
                        if (hasOnlyCreditsInCard()) {
                            ((Button) mButtonLogin).setText(getString(R.string.login_btn_buy_validate));
                        } else {
                            ((Button) mButtonLogin).setText(getString(R.string.login_btn_buy_price_zero));
                        }
                    } else {
                        ((Button) mButtonLogin).setText(String.format(getString(R.string.login_btn_buy_for), priceText));
                    }
                }

            }
        }

        // Created only once per fragment instance, so a view recreated on return keeps the same
        // handler and its dialog state.
        if (fragmentManagerRef == null) {
            fragmentManagerRef = new PurchaseRetryHandler(getActivity(), this);
        }

        // The password field gets focus only in the initial state and when no retry dialog is
        // showing.
        if (!fragmentManagerRef.isDialogShowing() && state == 0) {
            ViewUtils.requestFocusDelayed(mEditTextPassword);
        }

        // Action id 101 is the same id that onEditorAction checks to trigger the buy button from
        // the keyboard.
        mEditTextPassword.setImeActionLabel(getResources().getString(R.string.login_btn_buy_short),
                101);
        mEditTextPassword.setOnEditorActionListener(this);

        if (mCheckboxStayLoggedIn != null) {
            mCheckboxStayLoggedIn.setText(mActivity.getResources().getString(R.string.login_confirm_chk_stay));

            // the checkbox is only offered if the login checkbox was accepted
            if (!MobileShopPrefs.getBoolean(mActivity, MobileShopPrefKey.CHECKBOX_LOGIN, true)) {
                // The box is unchecked as well as hidden, so an invisible checkbox cannot carry a
                // checked value; INVISIBLE rather than GONE keeps its space in the layout.
                mCheckboxStayLoggedIn.setChecked(false);
                mCheckboxStayLoggedIn.setVisibility(View.INVISIBLE);
            } else {
                // Otherwise it shows the last choice stored by saveCheckboxState, which defaults
                // to unchecked.
                boolean isChecked = MobileShopPrefs.getBoolean(mActivity, MobileShopPrefKey.CHECKBOX_CONFIRM_PURCHASE, false);
                mCheckboxStayLoggedIn.setChecked(isChecked);
                mCheckboxStayLoggedIn.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // KEY_REQUEST_PENDING is set only when onSaveInstanceState cancelled a running buy
        // request; the restart happens here, once the view exists, because onLoginSuccessfull
        // updates the progress bar and may show dialogs.
        if ((savedInstanceState != null) && (savedInstanceState.getBoolean(KEY_REQUEST_PENDING,
                false))) {
            // restart the purchase request that was cancelled on saving the state
            boolean rememberLogin = savedInstanceState.getBoolean(KEY_REMEMBER_LOGIN);
            this.rememberLogin = rememberLogin;
            onLoginSuccessfull(rememberLogin);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();

        boolean fingerPrintEnabled = false;

        // Fingerprint is considered only while the check is not finished, so once state is 2,
        // resuming skips it; it needs both the user preference (on by default) and backend
        // support.
        if (state == 0 || state == 1) {
            fingerPrintEnabled = MobileShopPrefs.getBoolean(getContext(),
                    MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, true)
                    && BackendManager.getActiveBackend().isFingerprintEnabled();
        }

        if (fingerPrintEnabled) {

            // Without detected hardware or an enrolled finger the flag drops back to false, which
            // sends the fragment to state 2 below.
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(getActivity());

            if (fingerprintManagerCompat.isHardwareDetected()
                    && fingerprintManagerCompat.hasEnrolledFingerprints()) {
                state = 1; // set state to let fragment be able to (re)create the dialog later

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CancellationSignal cancellationSignal = new CancellationSignal();
                    // The prompt is reused if onCreate already rebuilt it after recreation; the
                    // result arrives on the main thread through BiometricAuthCallback.
                    if (biometricPrompt == null) {
                        biometricPrompt = createBiometricPrompt();
                    }
                    //noinspection MissingPermission
                    biometricPrompt.authenticate(cancellationSignal, Objects.requireNonNull(getContext(),
                            "Biometric prompt authentication executor needs context. " +
                                    "Context has been null.").getMainExecutor(),
                            new BiometricAuthCallback(this));
                } else {
                    // The dialog may already exist with state restored in onCreate; success
                    // reaches onAuthenticated and a cancel reaches onCancel.
                    if (fingerprintDialog == null) {
                        createFallbackDialog();
                    }
                    fingerprintDialog.show();
                }
            } else {
                fingerPrintEnabled = false;
            }
        }

        // Also covers resuming in state 2: any remaining dialog is cancelled and the state stays
        // 2.
        if (!fingerPrintEnabled) {
            if (fingerprintDialog != null) {
                fingerprintDialog.cancel();
            }
            state = 2; // no fingerprint confirmation
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only on a successful MobilePay or Google Pay result is the buy data attached to the
        // intent, before it goes on to the superclass.
        if ((requestCode == REQUEST_MOBILEPAY_PAYMENT || requestCode == REQUEST_GOOGLE_PAY)
                && resultCode == Activity.RESULT_OK) {
            Bundle paymentSuccessBundle = new Bundle();
            // The extras are attached only for a successful MobilePay or Google Pay result, so the
            // superclass receives the buy data together with that result.
            putBuyData(getConFragment(), request, paymentSuccessBundle);
            data.putExtra(BaseBuyFragment.EXTRA_EXTRAS, paymentSuccessBundle);
        }

        // Always forwarded, whether or not extras were attached.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REMEMBER_LOGIN, rememberLogin);
        outState.putInt(KEY_PHASE, state);
        if ((buyRequest != null) && (buyRequest.isRunning())) {
            // we can't handle an ongoing task (without some hacky java sync stuff),
            // so we cancel it and restart it when we return to the fragment
            buyRequest.cancel();
            // onViewCreated reads this back and calls onLoginSuccessfull again with the saved
            // rememberLogin.
            outState.putBoolean(KEY_REQUEST_PENDING, true);

        }

        // save state of fingerprint dialog, if needed and supported
        if (fingerprintDialog != null) {
            // Saved whenever the dialog object exists, even if state is no longer 1; onCreate
            // restores it only when state is 1.
            Bundle fingerPrintDialogBundle = fingerprintDialog.onSaveInstanceState();
            outState.putBundle(KEY_DIALOG_STATE, fingerPrintDialogBundle);
        }

    }

    @Override
    public void onDestroy() {
        // release the fingerprint dialog and prompt
        if (fingerprintDialog != null) {
            fingerprintDialog.cancel();
            // Cleared so that no reference to the dialog remains after the fragment is destroyed.
            fingerprintDialog = null;
        }

        if (biometricPrompt != null) {
            biometricPrompt = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onLoginSuccessfull(boolean loginStart) {
        rememberLogin = loginStart;
        MobileShopSession.setPurchaseConfirmed(mActivity, loginStart);

        // if the selected payment device needs to be registered first
        // start payment registration process, else check for product valid on date
        if (isPaymentInitRequired(getConFragment(), request)) {

            // start payment registration process
            initPayment(getConFragment(), request);

        } else {

            // check for available products, at least one product needs to be removed
            if (request.removeUnavailableProducts() > 0) {

                // An open summary is refreshed only when products remain, so it shows the reduced
                // cart.
                if (getConFragment().getCart().hasItems()) {
                    if (getEosFragmentManager().findFragmentByTag(SummaryFragment.SUMMARY_TAG) != null) {
                        ((SummaryFragment) getEosFragmentManager().findFragmentByTag(SummaryFragment.SUMMARY_TAG)).refresh();
                    }
                }

                // The dialog is not cancelable, so the only way out is its button, which goes back
                // through ProductRemovedClickListener.
                new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_buy_product_was_removed_title)
                        .setMessage(getContext().getResources().getString(R.string.dialog_buy_product_was_removed))
                        .setPositiveButton(R.string.dialog_set, new ProductRemovedClickListener(this))
                        .setCancelable(false).show();

            } else {

                // update progressbar + block touch
                TouchBlocker.disableTouch(getActivity());
                // Touch stays blocked until BuyRequestCallback.onFinished or
                // onStartingErrorHandling enables it again.
                updateProgressBar(true, getString(R.string.dialog_progress_wait_purchase));

                fireBuyRequest();

            }
        }
    }

    private void fireBuyRequest() {
        LogCat.i(TAG, "fireOrRefireBuyRequest() ");

        // Both the first attempt and the retries from onExecutePurchaseRetry pass through here, so
        // markBuyStarted is called on each attempt.
        request.markBuyStarted();
        ConfirmPurchaseRequest confirmPurchaseRequest = new ConfirmPurchaseRequest(getActivity(),
                request);

        // mActivity is passed as both callback parameters, so it must be a SimpleCallback and a
        // ResponseCallback; the task is kept so onSaveInstanceState can cancel it.
        buyRequest = new BuyRequestCallback(this, getActivity(), mActivity, mActivity);
        buyRequest.execute(confirmPurchaseRequest);
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setTitle(mActivity.getResources().getString(R.string.headline_confirm));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 101 matches the IME action id set in onCreateView; the event is consumed even when the
        // button is disabled, in which case the keyboard action does nothing.
        if (actionId == 101) {

            if (mButtonLogin.isEnabled()) {
                onClick(mButtonLogin);
            }
            return true;
        }

        return false;
    }

    @Override
    protected void saveCheckboxState(boolean stayLoggedIn) {

        // store checkbox status
        MobileShopPrefs.putBoolean(getActivity(), MobileShopPrefKey.CHECKBOX_CONFIRM_PURCHASE, Boolean.valueOf(stayLoggedIn));

        // if checkbox is checked, than disable fingerprint confirmation
        if (stayLoggedIn) {
            // Only checking the box writes the fingerprint preference; unchecking it leaves that
            // preference as it was.
            MobileShopPrefs.putBoolean(getActivity(), MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, Boolean.FALSE);
        }
    }

    @Override
    public void onStartingErrorHandling() {
        // Undoes what onLoginSuccessfull and onPrePurchaseRetry set up, so the error can be shown
        // on a usable screen.
        onPostLogin();
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());
    }

    @Override
    public void onUnhandledError(HttpResponseStatus result) {
        // A 401 goes to onWrongAuth; every other status gets the generic HTTP error dialog.
        if (result.getStatusCode() == 401) {
            onWrongAuth(result);
        } else {
            HttpErrorDialog.buildErrorDialog(getActivity(), result).show();
        }
    }

    /**
     * @see PurchaseRetryListener#onPrePurchaseRetry()
     */
    @Override
    public void onPrePurchaseRetry() {
        TouchBlocker.disableTouch(getActivity());
        // update progressbar + block touch
        updateProgressBar(true, getString(R.string.dialog_progress_wait_purchase));
        // Called last, after touch is blocked and the progress bar is shown, before
        // PurchaseRetryHandler triggers onExecutePurchaseRetry.
        onPreRequest();
    }

    /**
     * @see PurchaseRetryListener#onExecutePurchaseRetry(de.rendavia.mticket.model.checkout.Checkout)
     */
    @Override
    public void onExecutePurchaseRetry(Checkout previousCheckoutModel) {
        // The previous checkout is ignored; the retry sends the same request field again.
        fireBuyRequest();
    }

    /**
     * @see PurchaseRetryListener#onPurchaseCanceled()
     */
    @Override
    public void onPurchaseCanceled() {
        // Clears the purchase confirmation flag, tells the SDK the purchase was interrupted, and
        // drops the cart before the navigation resets.
        MobileShopSession.resetPurchaseConfirmed(getActivity(), false);
        RenteroSdk.notifyPurchaseInterrupted();
        clearCartData();

        mActivity.getNavigator().reset();
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Always true, whereas LoginPriceFragment returns false.
        return true;
    }

    @Override
    protected void doAnonymousPurchase() {
        throw new UnsupportedOperationException();        // This should never happen as the anonymous button is disabled
    }

    /*
    impl of FingerprintListener
    passed to FingerprintDialog
     */
    @Override
    public final void onAuthenticated(FingerprintDialog fingerprintDialog) {
        // Ends the same way as the biometric callback: the prompt is closed, state becomes 2, and
        // false is passed to onLoginSuccessfull.
        fingerprintDialog.dismiss();
        state = 2;
        onLoginSuccessfull(false);
    }

    /* ------------- fallback FingerprintDialog code ------------------------- */

    private void createFallbackDialog() {
        // The fragment is both the success listener and the cancel listener of the dialog, so both
        // outcomes come back here.
        FingerprintDialog dialog = new FingerprintDialog(getActivity(), this);
        dialog.setOnCancelListener(this);
        fingerprintDialog = dialog;
    }

    /* ------------- BiometricPrompt code ------------------------- */

    @RequiresApi(api = Build.VERSION_CODES.P)
    private BiometricPrompt createBiometricPrompt() {
        // Built again after recreation as well, because a BiometricPrompt is not kept in the saved
        // Bundle.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(getContext());
        builder.setTitle(getString(R.string.rentero_msg_fingerprint));
        // BiometricPrompt.Builder.build requires a negative button; its click only sets state 2
        // through AuthCancelClickListener, so the password form stays available.
        builder.setNegativeButton(getString(R.string.dialog_cancel), Objects.requireNonNull(getContext(),
                "Biometric prompt builder negative Button needs context. Context has been null.")
                .getMainExecutor(), new AuthCancelClickListener(this));
        return builder.build();
    }

    /*
      impl of OnCancelListener
      passed to fingerprintDialog
      when a fingerprintDialog gets cancelled, just set the state accordingly
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Any cancel of the fallback dialog ends the fingerprint check, and the password login
        // remains the way to confirm.
        state = 2;
    }

}
