/*
 * Drives the purchase flow shared by buy screens. It resolves the fragment that holds the cart,
 * submits a checkout body, and routes the server's CheckoutStatus answer to the next screen.
 * executeBuyRequest runs the pre-checks, then fireOrRefireBuyRequest sends a
 * ConfirmPurchaseRequest through a BuyTicketTask. handleProductBuyInfo either finishes the order
 * or opens a browser, app, payment-parameter, customer-data or summary screen. Those screens
 * report back through onActivityResult, where retryBuyRequest rebuilds the body from saved extras
 * and submits it again. A running request is cancelled when state is saved and restarted from the
 * saved body, and PurchaseRetryHandler callbacks drive retries and cancellation.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.model.customer.SelectionModel;
import de.rendavia.mticket.model.checkout2.Order;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.analytics.PaymentTracking;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.browser.BrowserStub;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;
import de.rendavia.mticket.buyticket.payment.PaymentParameterFragment;
import de.rendavia.mticket.buyticket.payment.PaymentUtils;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.PurchaseRetryHandler;
import de.rendavia.mticket.fragment.PurchaseRetryListener;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.customerdata.CustomerDataFragment;
import de.rendavia.mticket.fragment.login.fingerprint.BuyConfirmFragment;
import de.rendavia.mticket.fragment.ticketlist.TicketTab;
import de.rendavia.mticket.fragment.webcallback.CallbackWebFragment;
import de.rendavia.mticket.googlepay.GooglePaySupport;
import de.rendavia.mticket.model.PaymentRedirect;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout.CheckoutStatus;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout.payment.PaymentAppData;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.p.credit.CreditTable;
import de.rendavia.mticket.p.location.LocationDao;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.confirm.ConfirmPurchaseRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rentero.mobile.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBuyFragment extends RenteroFragment implements PurchaseRetryListener {

    private static final String TAG = BaseBuyFragment.class.getSimpleName();

    /**
     * Event name sent to the tracker, together with the order total, when an order completes.
     */
    private static final String T_SALE_EVENT = "purchaseFinished";

    /**
     * Arguments key under which the constructor stores the cart host fragment reference; onCreate
     * reads it back.
     */
    private static final String ARG_CONTEXT_FRAGMENT = BaseBuyFragment.class.getName() + ".CONTEXT_FRAGMENT";
    /**
     * Saved-state keys: a flag that onSaveInstanceState cut off a running purchase, and the body
     * that onViewCreated resends.
     */
    private static final String KEY_REQUEST_PENDING = BaseBuyFragment.class.getName() + ".REQUEST_PENDING";
    private static final String KEY_BUY_REQUEST_BODY = BaseBuyFragment.class.getName() + ".BUY_REQUEST_BODY";
    private static final String ARG_PAGE = ProductListFragment.class.getName() + ".PAGE";

    /**
     * Keys inside the extras bundle handed to follow-up screens; putBuyData writes them and
     * retryBuyRequest reads them back.
     */
    private static final String EXTRA_BUY_BODY = BaseBuyFragment.class.getName() + ".BUY_BODY";
    private static final String EXTRA_BUY_CONTEXT = BaseBuyFragment.class.getName() + ".BUY_CONTEXT";

    /**
     * Request codes 24 to 29 are dispatched in onActivityResult; REQUEST_BROWSER_BUY also tags the
     * link URI built for non-browser redirects.
     */
    private static final int REQUEST_BROWSER_BUY = 24;
    private static final int REQUEST_BUY_CUSTOMER_DATA_MISSING = 25;
    private static final int REQUEST_PAYMENT_PARAMETER = 26;
    protected static final int REQUEST_BUY_BY_DONE_URL = 27;
    protected static final int REQUEST_MOBILEPAY_PAYMENT = 28;
    public static final int REQUEST_GOOGLE_PAY = 29;

    /**
     * First request code past the range 24 to 29 used in this class.
     */
    public static final int REQUEST_FIRST_SUB = 30;

    /**
     * Set in onCreate and stays null when no host can be resolved; getCartPriceRequestBody
     * tolerates that, but the other cart accessors dereference it directly.
     */
    private CartHost mConFragment;

    private boolean mResumed;

    /**
     * Last body submitted; onSaveInstanceState saves it and onResume resends it after a cancelled
     * request.
     */
    private Checkout mBuyRequestBody;

    /**
     * Handle of the running purchase task; onSaveInstanceState checks it and cancels it.
     */
    private RequestTask<CheckoutStatus> mRequestHandler;

    /**
     * Set when onSaveInstanceState cancels a running request; if this same instance resumes,
     * onResume clears it and resends mBuyRequestBody.
     */
    private boolean mRequestCancelled;

    /*package*/ PurchaseRetryHandler mErrorHandler;

    private ProgressDialog mPurchaseDialog;

    /**
     * Becomes true only when a browser-type redirect has a done URI and the deep link is started;
     * nothing in this class resets it.
     */
    public boolean mSaveTempCartPriceResponse;

    /**
     * Public no-argument constructor used when the framework recreates the fragment; the arguments
     * set by the other constructor are restored with it.
     */
    public BaseBuyFragment() {
    }

    /**
     * The context fragment is stored as a FragmentManager reference, not as an object, so it can
     * be found again after recreation. asFragment() must return conFrag itself, which means the
     * CartHost has to be the fragment.
     */
    public BaseBuyFragment(CartHost conFrag) {
        if (conFrag == null) throw new NullPointerException("conFrag == null");

        Bundle args = new Bundle();
        Fragment frag = conFrag.asFragment();
        // The stored fragment must be the same object that onCreate later casts back to CartHost.
        if (frag != conFrag) throw new IllegalStateException("frag != conFrag");

        // frag must already be attached, because its own FragmentManager writes the reference into
        // the arguments.
        frag.getFragmentManager().putFragment(args, ARG_CONTEXT_FRAGMENT, frag);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.v(TAG, "onCreate() this=" + this);
        // Resolves the reference saved by the constructor through this fragment's manager, so it
        // survives recreation.
        Fragment frag = getFragmentManager().getFragment(getArguments(), ARG_CONTEXT_FRAGMENT);
        LogCat.v(TAG, "onCreate frag=" + frag);
        if (frag instanceof CartHost) {
            mConFragment = (CartHost) frag;
        } else if (frag != null) {
            // nested fragment: take the context fragment from the parent
            Fragment parentFrag = frag.getParentFragment();
            // If the parent is not a BaseBuyFragment, mConFragment stays null.
            if (parentFrag != null && parentFrag instanceof BaseBuyFragment) {
                mConFragment = ((BaseBuyFragment) parentFrag).getConFragment();
            }
        }
        // Without this, onPrepareOptionsMenu is not called and the cart icon cannot be shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Runs only on recreation, and only when both the pending flag and the body were
            // saved; the purchase then restarts from the start, including the confirmation and
            // availability checks.
            if (savedInstanceState.getBoolean(KEY_REQUEST_PENDING, false) && savedInstanceState.containsKey(KEY_BUY_REQUEST_BODY)) {
                Checkout requestBody = savedInstanceState.getParcelable((KEY_BUY_REQUEST_BODY));
                executeBuyRequest(getConFragment(), requestBody);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the menu so the cart badge matches the current order; skipped when no order
        // exists.
        if (getCartPriceRequestBody() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        // Covers the case where state was saved but this instance was not destroyed, so
        // onViewCreated does not run again to resend.
        if (mRequestCancelled) {
            mRequestCancelled = false;
            executeBuyRequest(getConFragment(), mBuyRequestBody);
        }
    }

    @Override
    public void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a task that is still running is saved; a finished or absent task leaves outState
        // without the pending flag.
        if (mRequestHandler != null && mRequestHandler.isRunning()) {
            // cancel the running purchase; it is executed again from the saved body in onViewCreated
            mRequestHandler.cancel();
            mRequestCancelled = true;
            outState.putBoolean(KEY_REQUEST_PENDING, true);
            outState.putParcelable(KEY_BUY_REQUEST_BODY, mBuyRequestBody);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem cartIcon = menu.findItem(R.id.action_cart);
        if (cartIcon != null) {
            Order checkout = getCartPriceRequestBody();
            // The icon is shown only with cart support, a logged-in user, and an order whose
            // basket has items or still has products that are not ready.
            if (BackendManager.getActiveBackend().isCartEnabled() && MobileShopSession.isLoggedIn(getActivity())
                    && (checkout != null)
                    && ((!checkout.getBasket().getItems().isEmpty())
                    || !checkout.getBasket().allProductsReady())) {
                View view = cartIcon.getActionView();
                TextView itemCountText = (TextView) view.findViewById(R.id.rentero_menu_item_cart_quantity);
                // The badge text and spoken description are set only when there is at least one
                // item; for example, 3 items gives "3" and the plural string chosen for 3.
                if (itemCountText != null && !checkout.getBasket().getItems().isEmpty()) {
                    itemCountText.setText(String.valueOf(checkout.getBasket().getItems().size()));
                    view.setContentDescription(getContext().getResources().getQuantityString(R.plurals.rentero_talkback_cart_menu,
                            checkout.getBasket().getItems().size(),
                            checkout.getBasket().getItems().size()));
                }
                // The custom action view receives the tap itself, so the listener forwards it to
                // onOptionsItemSelected.
                view.setOnClickListener(new CartMenuClickListener(this, cartIcon));
                cartIcon.setVisible(true);
            } else {
                cartIcon.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_cart) {
            // Opens the cart summary or returns to it.
            showSummaryFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For codes 24, 25 and 26, a result other than OK is ignored and nothing is resent.
        if (requestCode == REQUEST_BROWSER_BUY) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getParcelableExtra(EXTRA_EXTRAS);
                retryBuyRequest(extras);
            }
        } else if (requestCode == REQUEST_BUY_BY_DONE_URL) {
            // The result intent is forwarded before the result code is checked, so it is forwarded
            // for every result code.
            mActivity.forwardIntent(data);

            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getParcelableExtra(EXTRA_EXTRAS);
                Bundle bundleData = data.getBundleExtra(RenteroActivity.EXTRA_DATA);
                // Prefers the bundle under RenteroActivity.EXTRA_DATA and falls back to the one
                // under EXTRA_EXTRAS.
                retryBuyRequest(bundleData != null ? data.getBundleExtra(RenteroActivity.EXTRA_DATA) : extras);
            }
        } else if (requestCode == REQUEST_BUY_CUSTOMER_DATA_MISSING
                || requestCode == REQUEST_PAYMENT_PARAMETER) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getParcelableExtra(EXTRA_EXTRAS);
                retryBuyRequest(extras);
            }
        } else if (requestCode == REQUEST_MOBILEPAY_PAYMENT) {
            return;
        } else if (requestCode == REQUEST_GOOGLE_PAY) {
            getContext();
            GooglePaySupport.handle();
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * extras must hold the body written by putBuyData or by showPaymentParameterFragment.
     */
    private void retryBuyRequest(Bundle extras) {
        Checkout requestBody = extras.getParcelable(EXTRA_BUY_BODY);

        // Retrieve payment method from CartHost instance.
        CartHost conFrag = (CartHost) getFragmentManager().getFragment(extras, EXTRA_BUY_CONTEXT);
        // Extras for the current payment method are collected into this map and merged into the
        // body before it is resent.
        HashMap<String, String> consentChoices = new HashMap<String, String>(3);
        // showPaymentParameterFragment stores no context fragment, so that path always falls back
        // to this fragment's own host.
        if (conFrag == null) {
            conFrag = getConFragment();
        }
        PaymentMethod paymentMethod = conFrag.getCart().getPayment();
        PaymentUtils.addPaymentExtras(mActivity, paymentMethod, consentChoices);
        requestBody.putAllPaymentMethods(consentChoices);

        executeBuyRequest(conFrag, requestBody);
    }

    public CartHost getConFragment() {
        return mConFragment;
    }

    /**
     * Returns null instead of failing when no host was resolved; onStart and the menu code rely on
     * this.
     */
    public Order getCartPriceRequestBody() {
        if (getConFragment() != null) {
            return getConFragment().getCart().getOrder();
        } else {
            return null;
        }
    }

    public void setCartPriceRequestBody(Order body) {
        getConFragment().getCart().setCartPriceRequestBody(body);
    }

    public de.rendavia.mticket.model.checkout2.Checkout getCartPriceResponse() {
        return getConFragment().getCart().getCheckout();
    }

    public void setCartPriceResponse(de.rendavia.mticket.model.checkout2.Checkout response) {
        getConFragment().getCart().setCartPriceResponse(response, getContext());
    }

    public PaymentMethod getPayment() {
        return getConFragment().getCart().getPayment();
    }

    public void setPayment(PaymentMethod payment) {
        getConFragment().getCart().setPayment(payment);
    }

    public MobileShopAuthType getCartAuthType() {
        return getConFragment().getCart().getAuthType();
    }

    public void setCartAuthType(MobileShopAuthType authType) {
        getConFragment().getCart().setAuthType(authType);
    }

    public void clearCartData() {
        getConFragment().clearCart();
    }

    /**
     * Called from executeBuyRequest only when isPaymentInitRequired is true, which requires the
     * Google Pay method id; both branches then show the Google Pay failure message.
     */
    public void initPayment(CartHost cartHost, Checkout requestBody) {
        PaymentMethod payment = cartHost.getCart().getPayment();

        if (payment != null && "logpay_wallet_google_pay".equals(payment.getId())) {
            if (payment.getInitParameters() != null) {
                getContext();
                GooglePaySupport.handle();
                String message = getString(R.string.rentero_payment_failed_googlepay);
                HttpErrorDialog.buildMessageDialog(getContext(), message).show();
                return;
            }
            String message = getString(R.string.rentero_payment_failed_googlepay);
            HttpErrorDialog.buildMessageDialog(getContext(), message).show();
        }
    }

    /**
     * True only for the Google Pay method when some field of its layout blocks is absent from the
     * body's payment map or mapped to null; for example, a field named token with {token=null}
     * gives true. A method with no layout blocks gives false.
     */
    protected boolean isPaymentInitRequired(CartHost cartHost, Checkout requestBody) {

        PaymentMethod payment = cartHost.getCart().getPayment();
        Map filledPaymentFields = requestBody.getPaymentMethod();

        LogCat.v(TAG, "isPaymentInitRequired payment=" + payment + " filledPaymentFields=" +
                filledPaymentFields);
        if (payment != null && "logpay_wallet_google_pay".equals(payment.getId())) {
            for (LayoutBlock paymentProvider : payment.getLayoutBlocks()) {
                for (LayoutField paymentDataField : paymentProvider.getFields()) {
                    boolean fieldNameExists = filledPaymentFields.containsKey(paymentDataField.getName());
                    if (!fieldNameExists || filledPaymentFields.get(paymentDataField.getName()) == null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks run in this order: products present, purchase confirmation for AUTHORIZATION or
     * USER_PASSWORD auth, payment init, then product availability. Each failing check opens a
     * screen or dialog and returns without submitting.
     */
    public void executeBuyRequest(CartHost conFrag, Checkout requestBody) {

        // An empty product list is a caller error and throws.
        if (requestBody.getProducts().size() <= 0) {
            throw new IllegalArgumentException("Missing products in buy request");
        }
        MobileShopAuthType authType = conFrag.getCart().getAuthType();

        if ((authType == MobileShopAuthType.AUTHORIZATION || authType == MobileShopAuthType.USER_PASSWORD)
                && !MobileShopSession.isPurchaseConfirmed(getContext())) {
            // BuyConfirmFragment receives the same host and body so the purchase can continue
            // after confirmation.
            startFragment(new BuyConfirmFragment(conFrag, requestBody), null);
            return;
        }
        if (isPaymentInitRequired(conFrag, requestBody)) {
            initPayment(conFrag, requestBody);
            return;
        }
        // When any product was removed from the body, unfinished products are also removed from
        // the cart order and an open summary is refreshed; the dialog then pops back.
        if (requestBody.removeUnavailableProducts() > 0) {
            if (getConFragment().getCart().getOrder().removeUnfinishedProducts() > 0) {
                if (getEosFragmentManager().findFragment(SummaryFragment.SUMMARY_TAG) != null) {
                    SummaryFragment summary = ((SummaryFragment) getEosFragmentManager().findFragment(SummaryFragment.SUMMARY_TAG));
                    summary.refresh();
                }
            }
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_buy_product_was_removed_title)
                    .setMessage(getContext().getResources().getString(R.string.dialog_buy_product_was_removed))
                    .setPositiveButton(R.string.dialog_set, new ProductRemovedDialogListener(this))
                    .setCancelable(false)
                    .show();
            return;
        }

        // getView() must be non-null here, so this needs the view to exist. Touch stays blocked
        // until handleProductBuyInfo or one of the retry callbacks enables it again.
        mBuyRequestBody = requestBody;
        TouchBlocker.disableTouch(getActivity());
        mProgressbarHorizontal = (RelativeLayout) getView().findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) getView().findViewById(R.id.progressbar_text);
        updateProgressBar(true, getString(R.string.dialog_progress_wait_purchase));
        fireOrRefireBuyRequest(conFrag, requestBody);
    }

    /**
     * Shared by the first submit and by retries: it records the body, calls onPreRequest, and
     * sends a ConfirmPurchaseRequest with auto login disabled through a new BuyTicketTask.
     */
    protected void fireOrRefireBuyRequest(CartHost conFrag, Checkout requestBody) {
        LogCat.i(TAG, "fireOrRefireBuyRequest() ");
        mBuyRequestBody = requestBody;
        onPreRequest();
        ConfirmPurchaseRequest req = new ConfirmPurchaseRequest(getActivity(), requestBody);
        req.setAutoLogin(false);
        AuthRequiredHandler authHandler = new AuthRequiredHandler(this, conFrag, requestBody);
        // The retry handler is created once and reused across later submits.
        if (mErrorHandler == null) {
            mErrorHandler = new PurchaseRetryHandler(getActivity(), this);
        }
        mRequestHandler = new BuyTicketTask(this, getActivity(), authHandler, mActivity, conFrag, requestBody).execute(req);
    }

    /**
     * Touch and progress are reset first, so every outcome below leaves the screen usable.
     */
    public void handleProductBuyInfo(CartHost conFrag, Checkout requestBody, CheckoutStatus res) {
        TouchBlocker.enableTouch(getActivity());
        updateProgressBar(false, "");
        // Purchase confirmation is reset only when the flow ends here, not when it continues in a
        // browser or an app.
        if (!res.hasBrowserUrl() && !res.hasApp()) {
            MobileShopSession.resetPurchaseConfirmed(getActivity(), false);
        }
        // Outcomes are tried in this order and the first match wins: app, browser, payment object,
        // general, payment or consent errors, product errors, account errors, completed order, and
        // otherwise a generic error dialog.
        if (res.hasApp()) {
            handleAppData(res.getApp(), res);
        } else if (res.hasBrowserUrl()) {
            handleBrowserData(res.getBrowser(), requestBody, conFrag);
        } else {
            if (res.getPaymentObject() != null) {
                addPayment(res.getPaymentObject(), requestBody);
            } else if (res.hasErrors() || res.hasPaymentErrors() || res.hasCustomerConsentErrors()) {
                // The three error lists are merged into one list for the summary screen.
                ArrayList<ValidationError> errors = new ArrayList<ValidationError>();
                errors.addAll(res.getErrors());
                errors.addAll(res.getPaymentErrors());
                errors.addAll(res.getCustomerConsentErrors());
                SummaryFragment summary = mActivity.getNavigator().findSummary();
                if (summary != null) {
                    summary.setPendingItems(errors);
                    // A visible summary refreshes in place; a hidden one is brought back by
                    // popping to its tag.
                    if (summary.isVisible()) {
                        summary.refresh();
                    } else {
                        mActivity.getNavigator().popToTag(SummaryFragment.SUMMARY_TAG);
                    }
                } else {
                    LogCat.w(TAG, "handleProductBuyInfo: summary fragment not found to display errors");
                    summary = new SummaryFragment(conFrag);
                    summary.setPendingItems(errors);
                    startFragment(summary, SummaryFragment.SUMMARY_TAG);
                }
            } else if (res.hasProductErrors()) {
                ProductFragment fragment = mActivity.getNavigator().getProductFragment();
                if (fragment != null) {
                    // Pops back to the product screen and hands it the product errors.
                    mActivity.getNavigator().popToTag(ProductFragment.TAG);
                    fragment.setValidationErrors(res.getProductErrors());
                }
            } else if (res.hasAccountErrors()) {
                SelectionModel selectionModel = new SelectionModel(res.getAccountFields());
                ArrayList errors = new ArrayList<>(res.getAccountErrors());
                CustomerDataFragment fragment = new CustomerDataFragment(errors,
                        selectionModel);
                // Code 25 brings the customer data result back to onActivityResult, where the
                // extras built below let retryBuyRequest resend.
                fragment.setTargetFragment(BaseBuyFragment.this, REQUEST_BUY_CUSTOMER_DATA_MISSING);
                Bundle extras = new Bundle();
                putBuyData(conFrag, requestBody, extras);
                fragment.initArguments().putParcelable(EXTRA_EXTRAS, extras);
                startFragment(fragment, null);
            } else if (res.getOrder() != null && res.getOrder().isComplete()) {
                // A completed order is tracked, its locations are stored, the valid tickets tab is
                // selected, and credits are replaced; then the cart and back stack are cleared.
                TrackerManager.getCurrentTracker().trackEvent(T_SALE_EVENT, requestBody.getTotalPrice());

                // getActivity() can be null if the fragment was detached while the request ran.
                if (getActivity() != null) {
                    new LocationDao(getActivity(), DatabaseProvider.getInstance(getActivity())).insertLocations(requestBody);
                }

                if (BackendManager.getActiveBackend().isSyncRequired()) {
                    BackendManager.getActiveBackend();
                }

                if (getActivity() != null) {
                    if (res.getOrder().getPurchaseIdentifier() != null) {
                        TicketTab ticketTabSelected = TicketTab.VALID;
                        MobileShopPrefs.putInteger(getActivity(), MobileShopPrefKey.LAST_ACTIVE_TAB, ticketTabSelected.getValue());
                    }

                    // replace the stored credits with the ones returned for the order
                    DatabaseProvider database = DatabaseProvider.getInstance(getActivity());
                    CreditTable creditTable = new CreditTable(getActivity(), database, BackendManager.getActiveBackend().getKey());
                    creditTable.replaceList(res.getCredits());
                }
                // The cart is cleared only after the credit table holds the server's list.
                BaseBuyFragment.this.clearCartData(); // clear cart after purchase
                mActivity.getNavigator().clearBackStack();

                // notify purchase listeners
                RenteroSdk.notifyPurchaseFinished();
            } else {
                // Fallback when none of the outcomes above matched.
                HttpErrorDialog.buildErrorDialog(getActivity(), new HttpResponseStatus(-1)).show();
            }
        }
    }

    /**
     * The host is stored as a FragmentManager reference so retryBuyRequest can resolve it after
     * recreation.
     */
    protected void putBuyData(CartHost conFrag, Checkout requestBody, Bundle extras) {
        extras.putParcelable(EXTRA_BUY_BODY, requestBody);
        getFragmentManager().putFragment(extras, EXTRA_BUY_CONTEXT, conFrag.asFragment());
    }

    /**
     * If the summary opened this screen, popping returns to it; otherwise an existing summary is
     * reached by its tag, or a new one is shown.
     */
    protected void showSummaryFragment() {
        if (getTargetFragment() instanceof SummaryFragment) {
            getEosFragmentManager().popBackStack();
        } else {
            if (mActivity.getNavigator().getSummary() != null) {
                mActivity.getNavigator().popToTag(SummaryFragment.SUMMARY_TAG);
            } else {
                mActivity.getNavigator().showFragment(new SummaryFragment(getConFragment()), SummaryFragment.SUMMARY_TAG);
            }
        }
    }

    /**
     * Both branches carry the same buy-data bundle, so the result can be resent by
     * retryBuyRequest.
     */
    public void handleBrowserData(PaymentRedirect browser, Checkout requestBody, CartHost conFrag) {
        Bundle bundle = new Bundle();
        putBuyData(conFrag, requestBody, bundle);
        if ("browser".equals(browser.getType())) {
            if (browser.getPaypalToken() != null) {
                getContext();
                browser.getPaypalToken();
                PaymentTracking.trackRedirect();
            }
            // For the browser type, a done URI starts a deep link whose result returns under code
            // 27 with the bundle above.
            Uri doneUrl = requestBody.getDoneUri();
            if (doneUrl != null) {
                mActivity.startDeepLinkAction(doneUrl, this, REQUEST_BUY_BY_DONE_URL, bundle);
                mSaveTempCartPriceResponse = true;
            }
            Uri.parse(browser.getRedirectUrl());
            BrowserStub.showBrowserUnavailable();
        } else {
            // Other types open an in-app web screen with the redirect's done and cancel URLs; its
            // result comes back under code 27.
            Uri redirectUri = mActivity.buildLinkUri(browser, this, REQUEST_BROWSER_BUY, requestBody);
            String title = getString(R.string.headline_payment_list);

            CallbackWebFragment fragment = new CallbackWebFragment(redirectUri.toString(),
                    browser.getDoneUrl(),
                    browser.getCancelUrl(),
                    title, true);
            fragment.initArguments().putParcelable(EXTRA_EXTRAS, bundle);

            fragment.setTargetFragment(BaseBuyFragment.this, REQUEST_BUY_BY_DONE_URL);
            mActivity.getNavigator().showFragment(fragment, CallbackWebFragment.ID);
        }
    }

    /**
     * Only the google_pay app id reaches GooglePaySupport; mobile_pay and any other id do nothing
     * here.
     */
    protected void handleAppData(PaymentAppData app, CheckoutStatus result) {
        if (!"mobile_pay".equals(app.getAppId()) && "google_pay".equals(app.getAppId())) {
            getContext();
            GooglePaySupport.handle();
        }
    }

    /**
     * Stored methods need no input and return at once; methods with layout blocks open the
     * parameter form; any other method shows an unknown-error message.
     */
    private void addPayment(PaymentMethod payment, Checkout response) {
        if (payment.isStored()) {
            return;
        }
        if (payment.hasLayoutBlocks()) {
            showPaymentParameterFragment(payment, response);
        } else {
            String message = getString(R.string.error_unknown_error_occured);
            HttpErrorDialog.buildMessageDialog(getContext(), message).show();
        }
    }

    /**
     * The form reports back with code 26, and only the body is put into its extras.
     */
    private void showPaymentParameterFragment(PaymentMethod payment, Checkout requestBody) {
        PaymentParameterFragment fragment = new PaymentParameterFragment(getConFragment(), payment, requestBody);
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_BUY_BODY, requestBody);
        fragment.initArguments().putParcelable(EXTRA_EXTRAS, extras);
        fragment.setTargetFragment(this, REQUEST_PAYMENT_PARAMETER);
        getEosFragmentManager().showFragment(fragment, PaymentParameterFragment.TAG);
    }

    /**
     * Hook called before each submit and each retry; empty by default.
     */
    protected void onPreRequest() {
    }

    protected void onPostRequest() {
    }

    /**
     * data must carry the extras bundle written for the buy flow, because retryBuyRequest reads
     * the body from it.
     */
    public void onMobilePayResultSuccess(String mobilepayKey, String orderId, String phone, BigDecimal price, Intent data) {
        Bundle extras = data.getParcelableExtra(EXTRA_EXTRAS);
        retryBuyRequest(extras);
    }

    public void onMobilePayResultCancel() {
    }

    public void onMobilePayResultFailure(int reason, String description, String digest) {
        AlertDialog.Builder builder = HttpErrorDialog.buildMessageDialog(getContext(), description);
        builder.create().show();
    }

    /**
     * True when every cart item id equals the string form of some stored credit id. For example,
     * credits 5 and 7 with items "5" and "7" give true, but items "5" and "9" give false. No
     * stored credits gives false; stored credits with an empty cart gives 0 == 0, which is true.
     */
    public boolean hasOnlyCreditsInCard() {
        List<CartItem> creditInCart = new ArrayList<>();
        ArrayList<Credit> credits = new ArrayList<>();
        DatabaseProvider database = DatabaseProvider.getInstance(getActivity());
        CreditTable creditTable = new CreditTable(getActivity(), database, BackendManager.getActiveBackend().getKey());
        credits.addAll(creditTable.queryAll(null, true, null));
        if (!credits.isEmpty()) {
            List<CartItem> orderProducts = getCartPriceRequestBody().getBasket().getItems();
            for (Credit credit : credits) {
                for (CartItem cartItem : orderProducts) {
                    // if the order-product-id is equal to a credit id in the Db, we found a credit in the card
                    if (String.valueOf(credit.getId()).equals(cartItem.getId())) {
                        creditInCart.add(cartItem);
                    }
                }
            }
            return creditInCart.size() == orderProducts.size();
        }
        return false;
    }

    /**
     * Undoes the blocking set up in executeBuyRequest so the user can interact while errors are
     * handled.
     */
    @Override
    public void onStartingErrorHandling() {
        getNavigationController().setEnabled(true);
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());
    }

    @Override
    public void onUnhandledError(HttpResponseStatus res) {
        mActivity.showHttpError(res);
    }

    @Override
    public void onPrePurchaseRetry() {
        TouchBlocker.disableTouch(getActivity());
        updateProgressBar(true, getString(R.string.dialog_progress_wait_purchase));
        onPreRequest();
    }

    @Override
    public void onExecutePurchaseRetry(Checkout buyRequest) {
        // Resends with the current host, not a host saved from the first submit.
        fireOrRefireBuyRequest(getConFragment(), buyRequest);
    }

    @Override
    public void onPurchaseCanceled() {
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());

        // trigger cleanup on listeners
        RenteroSdk.notifyPurchaseInterrupted();
        clearCartData(); // clear cart if purchase is canceled
        mActivity.getNavigator().clearBackStack();
    }
}
