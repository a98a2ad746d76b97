/*
 * Shows the cart summary before purchase. The summary is a set of field blocks built from the last
 * cart price response, where the user picks payment and vouchers before buying. rebuildSummary
 * turns the response's layout blocks into views and a field container. A field change or refresh
 * calls reloadCartPrice, which sends the request body with the entered vouchers.
 * onCartPriceResponse then stores the new response, rebuilds the blocks, prunes request items and
 * re-enables the buy button and touch. Field values survive view recreation through the savedState
 * snapshot taken in onStop and onSaveInstanceState.
 */
package de.rendavia.mticket.buyticket.summary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.MessageActionHandler;
import de.rendavia.mticket.MessageDialogPresenter;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.ResultCallback;
import de.rendavia.mticket.SessionHelper;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;
import de.rendavia.mticket.buyticket.lists.ProductListPagerFragment;
import de.rendavia.mticket.buyticket.payment.PaymentUtils;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PriceFormatter;
import de.rendavia.mticket.consent.ConsentFilter;
import de.rendavia.mticket.device.ErrorDialogHelper;
import de.rendavia.mticket.device.HapticFeedbackUtil;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.facade.LibraryStatus;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.dashboard.DashboardFragment;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;
import de.rendavia.mticket.defaults2.JsonDefaults;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout2.Cart;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.pending.PendingTicketRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.mticket.view.ActionListener;
import de.rendavia.mticket.view.ExtraFieldInjector;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rentero.mobile.android.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryFragment extends BaseBuyFragment implements MessageActionHandler, ResultCallback, DownloadListener, ActionListener, ResponseCallback {

    /**
     * Used only as the log tag for LogCat calls in this class.
     */
    public static final String SUMMARY_TAG = "a";
    /**
     * Key of the visible payment choice field; rebuildSummary records whether the current layout
     * contains it.
     */
    private static final FieldKey PAYMENT_METHOD_FIELD = new FieldKey(null, "payment_method", "Pan");
    /**
     * Bundle key under which onSaveInstanceState stores the field values as a JSON string,
     * prefixed with the class name to keep it distinct from other fragments' keys.
     */
    private static final String JSON_FIELDS_KEY = SummaryFragment.class.getName() + ".jsonFields";
    /**
     * Rebuilt by every rebuildSummary call, so anything holding the old container loses its views
     * after a price reload; null until a cart price response has been rendered.
     */
    FieldContainer fieldHandler;
    ScrollView scrollView;
    /**
     * Last checkout handed to executeBuyRequest, built with order, transaction key and total price
     * included.
     */
    Checkout buyData;
    RequestTask<de.rendavia.mticket.model.checkout2.Checkout> requestTask;
    /**
     * True while rebuildSummary is creating views, so onFieldChanged ignores the change events
     * fired while fields are filled in. Stays true if there is no response to render, which mutes
     * field changes entirely.
     */
    private boolean inflating = true;
    private LinearLayout messagesPanel;
    private ErrorDialogHelper httpErrorHandler;
    private ArrayList<LayoutBlock> summaryItems = new ArrayList<>();
    /**
     * Validation errors set from outside; applied in onStart and dropped in onStop, so each set is
     * shown at most once per start.
     */
    private ArrayList<ValidationError> pendingItems;
    /**
     * Snapshot of all field values, hidden ones included, taken when the fragment stops or saves
     * state and used to refill the fields after the view is rebuilt.
     */
    private JsonObject savedState;
    private ViewGroup navigationContainer;
    private View navigationButton;
    private ViewGroup customerConsentContainer;
    /**
     * Whether the rendered layout includes the payment choice field; refreshed on every rebuild.
     */
    private boolean hasPaymentField;


    public SummaryFragment() {

    }

    /**
     * Keeps the cart host for the base class, which later hands it to buy requests and child
     * fragments.
     */
    public SummaryFragment(CartHost conFragment) {
        super(conFragment);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so one helper handles HTTP errors for the whole
        // fragment lifetime.
        httpErrorHandler = new ErrorDialogHelper(getContext(), getEosFragmentManager(), getConFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_summary, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.main_scroll_view);
        messagesPanel = (LinearLayout) scrollView.findViewById(R.id.messages_panel);
        navigationContainer = (ViewGroup) view.findViewById(R.id.navigation_button_container);

        mProgressbarHorizontal = (RelativeLayout) view.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) view.findViewById(R.id.progressbar_text);
        customerConsentContainer = (ViewGroup) view.findViewById(R.id.customer_consent);

        // The bundle is parsed only when no in-memory snapshot exists. A fragment that was just
        // stopped, without being destroyed, keeps the newer values from onStop.
        if (savedInstanceState != null && savedState == null && savedInstanceState.containsKey(JSON_FIELDS_KEY)) {
            String jsonString = savedInstanceState.getString(JSON_FIELDS_KEY);
            savedState = (JsonObject) new JsonParser().parse(jsonString);
        }

        if (BackendManager.getActiveBackend().supportsReceipt()) {
            BackendManager.getActiveBackend();
        }

        // Local copy taken before the rebuild; rebuildSummary does not touch the field, so this is
        // the snapshot to restore.
        JsonObject savedState = this.savedState;
        // Must run before fillFields, because the rebuild replaces fieldHandler with a fresh
        // container whose fields are empty.
        this.rebuildSummary();

        if (fieldHandler != null && savedState != null) {
            fieldHandler.fillFields(savedState);
        }

        // Runs after restoring saved values, so the current payment choice and its hidden extras
        // override whatever payment data the snapshot held.
        applyPayment(getPayment());
        // Marks cart and summary validation errors from the last response on the freshly built
        // fields.
        applyCartFields(getCartPriceResponse());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pending errors are applied here, after the view exists, because fieldHandler is only
        // available once onCreateView has rebuilt the summary.
        applyPendingItems();
        loadInlineMessages();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Delivers activity results that onActivityResult deferred while the fragment was not
        // resumed.
        replayDeferredActivityResults();

        // A count above zero means unfinished products were taken out of the request body. The
        // user must acknowledge this in a dialog that cannot be cancelled.
        if (getCartPriceRequestBody().removeUnfinishedProducts() > 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_cart_product_was_removed_title)
                    .setMessage(getContext().getResources().getString(R.string.dialog_cart_product_was_removed))
                    .setPositiveButton(R.string.dialog_set, new DismissThenRefreshListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Public entry point for a new price request. It inherits reloadCartPrice's precondition that
     * both request and response are present.
     */
    public final void refresh() {
        reloadCartPrice();
    }

    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach and removed in onDetach, so onFileReceived only fires
        // while attached.
        RenteroSdk.addTicketListener((DownloadListener) this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reloadCartPrice blocks touch, and only onCartPriceResponse lifts the block. Re-enabling
        // here keeps the activity usable if the fragment leaves while a request is running.
        TouchBlocker.enableTouch(getActivity());
        RenteroSdk.removeTicketListener((DownloadListener) this);
    }

    @Override
    public void onStop() {
        // Drops undelivered errors so a later restart does not show stale validation results.
        pendingItems = null;
        // Hidden fields are included so payment extras come back after the view is recreated.
        this.savedState = collectFieldValues(true);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        savedState = collectFieldValues(true);
        // Stored as a JSON string; onCreateView parses it back into a JsonObject.
        outState.putString(JSON_FIELDS_KEY, GsonProvider.getGson().toJson(savedState));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before onResume are queued and replayed by
        // replayDeferredActivityResults, so the field container and request state exist when they
        // are handled.
        if (!isResumed()) {
            deferActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            // card scanner result
            case 30:
                if (fieldHandler == null) {
                    LogCat.e(SUMMARY_TAG, "onActivityResult: cardio: fieldhandler == null");
                }
                break;
            case 32:
                break;
            case 28:
            case 29:
                // On success, the full checkout (field values, order, transaction key, total
                // price) is packed into a bundle under EXTRA_EXTRAS before the base class handles
                // the result.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = new Bundle();
                    Checkout checkout = buildCheckout(true);
                    putBuyData(getConFragment(), checkout, bundle);
                    data.putExtra(BaseBuyFragment.EXTRA_EXTRAS, bundle);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the permission request with this code is inspected; every request is still passed
        // on to the base class.
        switch (requestCode) {
            case 31:
                // If request is cancelled, the result arrays are empty.
                if (permissions.length > 0) {
                    if (Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        getActivity();
                    }
                }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    @Override
    protected boolean checkAuthChanged() {
        // A change detected by the base class takes precedence and is reported as is.
        boolean superChanged = super.checkAuthChanged();
        if (superChanged)
            return true;
        // Check for auth type changes connect/anonymous
        if (MobileShopSession.getAuthType(getContext()) != getCartAuthType()) {
            setPayment(null);
            if (getCartPriceResponse() != null)
                reloadCartPrice();
        }

        return false;
    }

    private void loadInlineMessages() {
        // Only the first visible message for the inline cart slot is shown; a null or empty list
        // hides the panel.
        List<Message> messages = SessionHelper.getInstance().filterVisibleMessages(getContext(), "inline_cart");
        if (messages == null || messages.size() == 0) {
            messagesPanel.setVisibility(View.GONE);
        } else {
            messagesPanel.setVisibility(View.VISIBLE);
            MessageDialogPresenter presenter = new MessageDialogPresenter();
            // Makes this fragment receive the message actions, such as openWebUrl, openStoreUrl
            // and showInlineContent.
            presenter.setListener(this);
            presenter.populateInlineLayout(getContext(), messages.get(0), messagesPanel);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.summary, menu);
        inflater.inflate(R.menu.cardio, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        final boolean supportsConnect = BackendManager.getActiveBackend().supportsConnect();
        final Intent intent = RenteroSdk.getProductListIntent();
        final boolean mShowsDebug = BackendManager.getActiveBackend().supportsDebug();
        final boolean showsTicketList = BackendManager.getActiveBackend().showsTicketList();
        MenuItem cartAdd = menu.findItem(R.id.action_cart_add);
        // The add item needs connect support plus at least one way to pick more products: a
        // product list intent, the debug dashboard or the ticket list. For example, connect
        // support with only the ticket list gives a visible item.
        cartAdd.setVisible(supportsConnect && (intent != null || mShowsDebug || showsTicketList));
        MenuItem cartClear = menu.findItem(R.id.action_cart_clear);
        cartClear.setVisible(supportsConnect);

        // The card scanner item is always hidden when present; the result of the library
        // availability check is not used.
        MenuItem cardIO = menu.findItem(R.id.action_cardio);
        if (cardIO != null) {
            LibraryStatus.isClassAvailable("io.card.payment.CardIOActivity");
            cardIO.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Backend backend = BackendManager.getActiveBackend();
        if (id == R.id.action_cart_add) {
            TrackerManager.getCurrentTracker().track("summary.cartAdd");
            Intent productList = RenteroSdk.getProductListIntent();
            String origin = "direct";
            // Holds the highest item timestamp seen so far. Only items with a timestamp above zero
            // can set origin, and ties keep the earlier item.
            long basePriceMax = 0L;
            // Picks the origin of the most recently added item. For example, timestamps 100
            // (origin "timetable") and 250 (origin "direct") give "direct", and an empty cart
            // keeps "direct".
            for (CartItem cartItem : getCartPriceRequestBody().getCart().getItems()) {
                final long timestamp = cartItem.getTimestamp();
                if (timestamp > basePriceMax) {
                    basePriceMax = timestamp;
                    origin = cartItem.getOrigin();
                }
            }

            // Carts last filled from the timetable return to the product list intent, or finish
            // the activity when there is none, and skip the fallbacks below.
            switch (origin) {
                case "timetable":
                    if (productList != null) {
                        launchIntent(productList);
                    } else {
                        getActivity().finish();
                    }
                    return true;
            }

            // Fallback order: external product list intent, then the debug dashboard, then the
            // ticket list. If the target fragment already is that screen, the back stack is popped
            // instead of stacking a second copy.
            if (productList != null) {
                launchIntent(productList);
            } else if (backend.supportsDebug()) {
                if (getTargetFragment() instanceof DashboardFragment) {
                    getEosFragmentManager().popBackStack();
                } else {
                    startFragment(new DashboardFragment(getConFragment()), DashboardFragment.TAG);
                }
            } else if (backend.showsTicketList()) {
                if (getTargetFragment() instanceof ProductListFragment) {
                    getEosFragmentManager().popBackStack();
                } else {
                    // Backends with message support get the pager version of the product list;
                    // both are opened with origin "direct".
                    if (BackendManager.getActiveBackend().supportsMessages()) {
                        ProductListPagerFragment dashboardFragment = new ProductListPagerFragment(getConFragment());
                        dashboardFragment.initArguments().putString("origin", "direct");
                        getEosFragmentManager().replaceFragment(dashboardFragment, ProductListPagerFragment.TAG);
                    } else {
                        ProductListFragment productListFragment = new ProductListFragment(getConFragment());
                        productListFragment.initArguments().putString("origin", "direct");
                        getEosFragmentManager().replaceFragment(productListFragment, ProductListFragment.TAG);
                    }
                }
            }

            return true;
        } else if (id == R.id.action_cart_clear) {
            TrackerManager.getCurrentTracker().track("summary.cartClear");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialog_cart_clear_title)
                    .setMessage(R.string.dialog_cart_clear)
                    .setPositiveButton(R.string.dialog_set, new ResetCartListener(this))
                    .setNegativeButton(R.string.dialog_cancel, null);



            builder.create().show();

            return true;
        } else if (id == R.id.action_cardio) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onFileReceived(Resource resource, File file) {
        // A downloaded file matching the chosen payment's logo resource triggers a re-render of
        // the payment fields. Other resources are ignored, as is everything while no payment is
        // set.
        if (getPayment() != null && resource.getIdentifier().equals(getPayment().getLogoResourceIdentifier())) {
            applyPayment(getPayment());
        }
    }

    @Override
    public void setPayment(PaymentMethod payment) {
        // The base class stores the payment first, so applyPayment and later getPayment calls see
        // the new value.
        super.setPayment(payment);
        applyPayment(payment);
    }

    /**
     * Wraps the payment as payment_method.payment_choice in a JSON object so fillFields can set
     * the choice field. A null payment is serialized as well, which lets the choice field be
     * updated to no payment.
     */
    private void applyPayment(PaymentMethod payment) {
        if (fieldHandler != null) {
            JsonObject json = new JsonObject();
            JsonObject jsonPaymentMethod = new JsonObject();
            jsonPaymentMethod.add("payment_choice", GsonProvider.getGson().toJsonTree(payment));
            json.add("payment_method", jsonPaymentMethod);
            fieldHandler.fillFields(json);
        }

        // Runs outside the null check, though the method it calls does nothing without a field
        // container either.
        fillHiddenPaymentFields(payment);

    }

    /**
     * Fill all hidden fields from the summary layout by iterating through the payment extras.
     *
     * @param paymentMethod the payment method for which the extras are requested
     */
    private void fillHiddenPaymentFields(PaymentMethod paymentMethod) {
        if (fieldHandler != null) {
            // PaymentUtils fills this map with the payment's extras. Each key is looked up as a
            // field in the payment_method group, and the value is written into it.
            final Map<String, String> paymentExtras = new HashMap<>();
            PaymentUtils.addPaymentExtras(mActivity, paymentMethod, paymentExtras);

            for (final Map.Entry<String, String> entry : paymentExtras.entrySet()) {
                final LayoutField field = fieldHandler.findField(new FieldKey(null, "payment_method", entry.getKey()));
                if (field != null) {
                    field.getViewType().setValue(entry.getValue());
                } else {
                    // A missing field is only logged, so extras without a matching hidden field
                    // are dropped silently.
                    LogCat.e(SUMMARY_TAG, "fillHiddenPaymentFields  field=" + entry.getKey() + " not found");
                }
            }
        }
    }


    /*package*/ final void rebuildSummary() {
        // Set before any view is created, so the change events fired while blocks are built do not
        // trigger price reloads.
        this.inflating = true;
        LinearLayout summaryRoot = (LinearLayout) scrollView.findViewById(R.id.rentero_summary_inflation_area);
        // Old block views and the list are cleared together so summaryItems always matches the
        // views on screen.
        summaryRoot.removeAllViews();
        summaryItems.clear();

        de.rendavia.mticket.model.checkout2.Checkout response = getCartPriceResponse();
        if (response != null) {
            // Payment choice fields are added to the server's layout blocks, and total fields
            // follow when a payment with its fee is known.
            List<de.rendavia.mticket.model.cart.LayoutBlock> updatedLayoutBlocks = ExtraFieldInjector.addPaymentChoiceFields(
                    response.getCart().getSummary().getLayoutBlocks(), getPayment());

            if (getPayment() != null) {
                updatedLayoutBlocks = ExtraFieldInjector.addTotalFields(updatedLayoutBlocks, getPayment().getFee());
            }

            if (BackendManager.getActiveBackend().supportsReceipt()) {
                BackendManager.getActiveBackend();
            }

            ConsentFilter.getRequiredConsents(updatedLayoutBlocks);

            for (de.rendavia.mticket.model.cart.LayoutBlock blockModel : updatedLayoutBlocks) {
                BackendManager.getActiveBackend();
                LayoutBlock newBlock = new LayoutBlock(getActivity(), blockModel, this, false);
                // Blocks without field views are left out of both the layout and the field
                // container.
                if (newBlock.getFieldViews().size() > 0) {
                    summaryItems.add(newBlock);
                    summaryRoot.addView(newBlock);
                }
                BackendManager.getActiveBackend();
            }
            // The new container replaces the old one, so values in the removed views are not
            // carried over unless the caller refills them.
            fieldHandler = new SimpleFieldContainer(getActivity(), summaryItems, this);

            this.inflating = false;
            this.hasPaymentField = fieldHandler.findField(PAYMENT_METHOD_FIELD) != null;

            // Re-runs onPrepareOptionsMenu so menu visibility reflects the rebuilt summary.
            getActivity().supportInvalidateOptionsMenu();
        }
    }


    @Override
    protected void setupNavigation() {
        getNavigationController().reset();
        // Connect-capable backends call the screen the cart; the others call it the summary.
        String navTitle = BackendManager.getActiveBackend().supportsConnect() ? getString(R.string.headline_cart) : getString(R.string.headline_summary);
        getNavigationController().setTitle(navTitle);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        final PaymentMethod payment = getPayment();
        String trackEvent = "", buttonText;


        // Authorized sessions that have not yet confirmed purchases get a confirm button. It
        // offers fingerprint confirmation only on API 23+ with the permission granted, the
        // preference on (default true), validity support, and detected hardware with enrolled
        // fingerprints.
        if (MobileShopSession.getAuthType(getActivity()) == MobileShopAuthType.AUTHORIZATION
                && !MobileShopSession.isPurchaseConfirmed(getActivity())) {
            boolean fingerprintConfirm = MobileShopPrefs.getBoolean(getContext(), MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    FingerprintManagerCompat fingerprint = FingerprintManagerCompat.from(getActivity());
                    if (fingerprintConfirm && BackendManager.getActiveBackend().supportsValidity() &&
                            fingerprint.isHardwareDetected() && fingerprint.hasEnrolledFingerprints()) {
                        // Use Fingerprint confirmation
                        BigDecimal totalPrice = getCartPriceResponse().getCart().getTotalPrice();
                        // A total of exactly zero selects a validate text when
                        // hasOnlyCreditsInCard reports true, and a zero-price text otherwise.
                        // compareTo is used because BigDecimal equals would also compare scale, so
                        // 0.00 would not equal ZERO.
                        if (totalPrice != null && totalPrice.compareTo(BigDecimal.ZERO) == 0) {
                            //cart is free
                            if (hasOnlyCreditsInCard()) {
                                //only credits
                                buttonText = getString(R.string.rentero_btn_summary_confirm_fingerprint_validate);
                            } else {
                                //FREE
                                buttonText = getString(R.string.rentero_btn_summary_confirm_fingerprint_price_zero);
                            }
                        } else {
                            buttonText = getString(R.string.rentero_btn_summary_confirm_fingerprint);
                        }
                        trackEvent = "summary.confirmByFingerprint";
                    } else {
                        // Use normal confirmation
                        buttonText = getString(R.string.rentero_btn_summary_confirm);
                        trackEvent = "summary.confirm";
                    }
                } else {
                    // Permission is needed but not granted -> use normal confirmation
                    buttonText = getString(R.string.rentero_btn_summary_confirm);
                    trackEvent = "summary.confirm";
                }
            } else {
                buttonText = getString(R.string.rentero_btn_summary_confirm);
                trackEvent = "summary.confirm";
            }
        } else if (payment != null) {
            //choose button text based on payment
            trackEvent = "summary.buy";
            // With a payment chosen, the text follows this order: a further payment step, then the
            // payment fee's total price, then the cart total, then a text without price when no
            // response exists.
            if (payment.hasAdditionalStep()) {
                buttonText = getString(R.string.button_proceed_payment);
            } else if (payment.hasFee() && getPayment().getFee().hasTotalPrice()) {
                BigDecimal totalFee = getPayment().getFee().getTotalPrice();
                String currencyIso = getCartPriceResponse().getCart().getCurrency();
                String priceString = PriceFormatter.format(totalFee, currencyIso);
                // The formatted amount is put into the button_buy string resource; for example, a
                // fee total of 2.50 with the cart's currency code goes through
                // PriceFormatter.format and into the string's placeholder.
                buttonText = String.format(getString(R.string.button_buy), priceString);
            } else if (getCartPriceResponse() != null) {
                BigDecimal totalPrice = getCartPriceResponse().getCart().getTotalPrice();
                String currencyIso = getCartPriceResponse().getCart().getCurrency();
                if (totalPrice != null && totalPrice.compareTo(BigDecimal.ZERO) == 0) {
                    //cart is free
                    if (hasOnlyCreditsInCard()) {
                        //only credits
                        buttonText = getString(R.string.button_buy_validate);
                    } else {
                        //FREE
                        buttonText = getString(R.string.button_buy_price_zero);
                    }
                } else {
                    String priceString = PriceFormatter.format(totalPrice, currencyIso);
                    buttonText = String.format(getString(R.string.button_buy), priceString);
                }
            } else {
                buttonText = getString(R.string.button_buy_without_price);
            }
        } else {
            buttonText = getString(R.string.button_buy_without_price);
        }


        {
            // The container is cleared first because setupNavigation can run repeatedly and would
            // otherwise add another button each time.
            this.navigationContainer.removeAllViews();

            if ("summary.buy".equals(trackEvent) && payment != null &&
                    payment.getId().equalsIgnoreCase("logpay_wallet_google_pay")) {
                getContext();
                JsonDefaults.getDefaultLimit();
            }

            int layoutId = R.layout.rentero_button_navigation;

            final View rootView = inflater.inflate(layoutId, navigationContainer, true);
            this.navigationButton = rootView.findViewById(R.id.btn_navigation);

            this.navigationButton.setVisibility(View.VISIBLE);

            if (this.navigationButton instanceof Button) {
                ((Button) this.navigationButton).setText(buttonText);
            }
            this.navigationButton.setContentDescription(buttonText);
            // The tracking event chosen above travels with the click listener; it stays empty only
            // when there is no authorized confirmation and the buy branch was not taken.
            this.navigationButton.setOnClickListener(new HideKeyboardClickListener(this, trackEvent));
            // Must follow the button's creation, because setButtonEnabled does nothing while
            // navigationButton is null.
            updateButtonState();
        }

        BackendManager.getActiveBackend();
    }

    /*package*/ final void updateButtonState() {
        final Order request = getCartPriceRequestBody();
        final de.rendavia.mticket.model.checkout2.Checkout response = getCartPriceResponse();
        // Buying is only possible when a request and response exist, no error is reported at
        // checkout, cart or summary level, and a payment is chosen.
        boolean enabled =
                request != null
                        && response != null
                        && !response.hasErrors()
                        && response.getCart() != null
                        && !response.getCart().hasErrors()
                        && response.getCart().getSummary() != null
                        && !response.getCart().getSummary().hasErrors()
                        && getPayment() != null;

        setButtonEnabled(enabled);
    }

    /**
     * Returns an empty object when no summary has been rendered, so callers always get a non-null
     * result.
     */
    private JsonObject collectFieldValues(boolean includeHidden) {
        JsonObject json = new JsonObject();
        if (fieldHandler != null) {
            fieldHandler.writeFields(json, includeHidden, false);
        }
        return json;
    }

    /**
     * Field values without hidden fields are mapped onto a Checkout. With includeBuyInfo, the
     * order cart, the transaction key and the total price from the last response are added, so it
     * then needs both the request body and the response.
     */
    private Checkout buildCheckout(boolean includeBuyInfo) {
        // Let's read all data from fragment
        JsonObject values = collectFieldValues(false);
        Checkout result = GsonProvider.getGson().fromJson(values, Checkout.class);

        if (includeBuyInfo) {
            // append other information
            result.applyOrder(getCartPriceRequestBody().getCart());
            result.setTransactionKey(this.getCartPriceResponse().getTransactionKey());
            result.setTotalPrice(this.getCartPriceResponse().getCart().getTotalPrice());
        }

        BackendManager.getActiveBackend();

        return result;
    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {

    }

    @Override
    public final void onFieldChanged(LayoutField field) {
        // Events fired while rebuildSummary creates the blocks are ignored.
        if (this.inflating) {
            return;
        }
        final String fieldType = field.getModel().getType();
        final String payload = field.getViewType().getValue();

        // Product and voucher fields change the price, as does a fixed field whose value is
        // "voucher"; other field changes need no new request.
        if ("product".equals(fieldType) || "voucher".equals(fieldType)) {
            reloadCartPrice();
        } else if ("fixed".equals(fieldType) && "voucher".equals(payload)) {

            reloadCartPrice();
        }
    }

    /*package*/ final void reloadCartPrice() {

        final Order request = getCartPriceRequestBody();
        final de.rendavia.mticket.model.checkout2.Checkout response = getCartPriceResponse();
        // Both request and response are required: the request is sent and the response supplies
        // the transaction key. Missing either throws IllegalStateException.
        if (request == null) {
            throw new IllegalStateException("request == null");
        } else if (response == null) {
            throw new IllegalStateException("response == null");
        }

        // Touch stays blocked until onCartPriceResponse or onDetach enables it again.
        TouchBlocker.disableTouch(getActivity());
        String message = getString(R.string.dialog_cart_udpate);
        updateProgressBar(true, message);

        Checkout checkout = buildCheckout(false);
        // Vouchers typed into the summary are merged into the request cart; onCartPriceResponse
        // later replaces them with the vouchers the server accepted.
        if (checkout.hasVouchers()) {
            request.getCart().addVouchers(checkout.getVouchers());
        }

        request.setTransactionKey(response.getTransactionKey());
        // Anonymous sessions map to 2 and every other auth type to 1 for the pending request.
        int authType = MobileShopSession.getAuthType(getActivity()) == MobileShopAuthType.ANONYMOUS ? 2 : 1;

        if (request.removeUnfinishedProducts() > 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_cart_product_was_removed_title)
                    .setMessage(getContext().getResources().getString(R.string.dialog_cart_product_was_removed))
                    .setPositiveButton(R.string.dialog_set, new DismissListener(this))
                    .setCancelable(false)
                    .show();
        }

        PendingTicketRequest pendingRequest = new PendingTicketRequest(getActivity(), request, authType);
        // The task gets this fragment as both ResultCallback and ResponseCallback; the handle is
        // kept in requestTask.
        requestTask = new CartRequestTask(this, getActivity(), this.mActivity, this).execute(pendingRequest);
    }

    @Override
    public void onResponse(HttpResponseStatus httpResponseStatus) {
        // Errors the helper does not handle itself fall back to a generic dialog built from the
        // response status.
        if (!httpErrorHandler.handleHttpError(httpResponseStatus)) {
            HttpErrorDialog.buildErrorDialog(getActivity(), httpResponseStatus).show();
        }
    }

    public final void setPendingItems(ArrayList<ValidationError> pendingItems) {
        // Enables the buy button at once; the errors are only shown at the next onStart through
        // applyPendingItems.
        this.setButtonEnabled(true);
        this.pendingItems = pendingItems;
    }

    /*package*/ final void applyPendingItems() {
        if (this.pendingItems != null && fieldHandler != null) {
            fieldHandler.applyErrors(pendingItems);
            // After the errors are marked, the view scrolls to the first invalid field.
            ViewUtils.scrollToFirstError(fieldHandler, scrollView);
        }
    }

    private void setButtonEnabled(boolean isConnected) {
        if (navigationButton != null) {
            navigationButton.setEnabled(isConnected);
        }
    }

    private void applyCartFields(de.rendavia.mticket.model.checkout2.Checkout response) {
        if (response == null) {
            return;
        }

        Cart cart = response.getCart();
        // Without a cart or a rendered summary there is nowhere to show errors. Summary errors are
        // read through cart.getSummary(), which is expected to exist whenever a cart does.
        if (cart == null || fieldHandler == null) {
            return;
        }
        if (cart.hasErrors()) {
            fieldHandler.applyErrors(cart.getErrors());
        }
        if (cart.getSummary().hasErrors()) {
            fieldHandler.applyErrors(cart.getSummary().getErrors());
        }
    }

    private boolean launchIntent(final Intent intent) {
        if (intent == null) {
            return false;
        }
        // Works on a copy so the shared product list intent is not changed by the added backend
        // extra.
        Intent i = new Intent(intent);
        i.putExtra("de.rendavia.mticket.RenteroLibrary.BACKEND", BackendManager.getActiveBackend().getName());
        try {
            startActivity(i);
            return true;
        } catch (final ActivityNotFoundException e) {
            LogCat.stackTrace(SUMMARY_TAG, e);
            return false;
        }
    }

    @Override
    public void showInlineContent() {
        if (messagesPanel != null) {
            messagesPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void openWebUrl(String url) {
        // A null URL only produces a short toast.
        if (null != url){
            // Web content can only be shown inside a RenteroActivity. Any other host gets an
            // exception.
            if (!(getActivity() instanceof RenteroActivity)){
                throw new IllegalStateException("Couldn't perform Action without RenteroActivity");
            }
            RenteroActivity activity = (RenteroActivity) getActivity();
            String tag = activity.getResources().getString(R.string.headline_information);
            NoAuthWebFragment fragment = new NoAuthWebFragment(url, tag);
            activity.getNavigator().showFragment(fragment, null, true, NoAuthWebFragment.ID);
        }else{
            Toast.makeText(getContext(),"Link Uri ERROR",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openStoreUrl(String url) {
        if (null != url){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }else{
            Toast.makeText(getContext(),"Link Uri ERROR",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        // Both outcomes refresh the inline messages so the panel matches the current session.
        loadInlineMessages();
    }

    @Override
    public void onFailure() {
        loadInlineMessages();
    }

    /**
     * Validates the fields and starts the purchase, or points to the first invalid field.
     */
    /*package*/ final void executeBuy() {
        if (fieldHandler != null) {
            // A false result from validateFields(true) builds the full checkout and sends it to
            // executeBuyRequest. Otherwise the device gives haptic error feedback and the view
            // scrolls to the first error.
            if (!fieldHandler.validateFields(true)) {
                buyData = buildCheckout(true);
                executeBuyRequest(getConFragment(), buyData);
                return;
            }
            HapticFeedbackUtil.performHapticErrorFeedback(getView());
            ViewUtils.scrollToFirstError(fieldHandler, scrollView);
        }
    }

    /**
     * Applies a new cart price response and drops request items the response no longer contains.
     */
    /*package*/ final void onCartPriceResponse(de.rendavia.mticket.model.checkout2.Checkout response) {
        // The response and the current auth type are stored together, so checkAuthChanged can
        // later detect a session switch against this response.
        setCartPriceResponse(response);
        setCartAuthType(MobileShopSession.getAuthType(getContext()));
        // The rebuild discards field values, so the payment choice and its hidden extras are
        // written again right after.
        rebuildSummary();
        applyPayment(getPayment());
        Cart cart = getCartPriceResponse().getCart();
        if (cart != null) {
            getCartPriceRequestBody().getCart().setVouchers(cart.getVouchers());
            // Iterates over a copy so items can be removed from the live list without a
            // ConcurrentModificationException. Request items whose id is absent from the response
            // are dropped; for example, request A, B, C against response A, C leaves A, C.
            for (CartItem requestItem : new ArrayList<>(getCartPriceRequestBody().getCart().getItems())) {
                boolean missing = true;
                for (CartItem responseItem : cart.getItems()) {
                    if (requestItem.getId().equals(responseItem.getId())) {
                        missing = false;
                    }
                }
                if (missing) {
                    getCartPriceRequestBody().getCart().getItems().remove(requestItem);
                }
            }
        }
        applyCartFields(response);
        updateButtonState();
        updateProgressBar(false, "");
        // Ends the touch block and progress bar started by reloadCartPrice.
        TouchBlocker.enableTouch(getActivity());
    }

    @Override
    public void openFullscreen() {

    }

    @Override
    public boolean isAuthenticationRequired() {
        // Always true: the summary requires an authenticated user regardless of backend.
        return true;
    }
}
