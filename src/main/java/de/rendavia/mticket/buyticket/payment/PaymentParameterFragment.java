/*
 * Shows the input form for one payment method, built from the method's layout blocks, and submits
 * it. On submission the fields either go out as an HTML form post to the method's form action, or
 * to the inherited backend payment flow. For a form post, FormRequestCallback follows the redirect
 * back through submitRedirectQuery, and PaymentAddCallback handles the backend answer. For stored
 * methods, set-default and delete run from the options menu. Each request first disables touch and
 * shows the progress bar, and onRequestFinished undoes both. Successful outcomes go through
 * deliverPaymentResult, which tags an intent with an action string, followed by a back-stack pop.
 * Field values survive view recreation through savedValues and the instance state bundle.
 */
package de.rendavia.mticket.buyticket.payment;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.LayoutBlock;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.gson.Gson;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PriceFormatter;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.facade.LibraryStatus;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout3.MethodsContainer;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout3.PaymentOptions;
import de.rendavia.mticket.model.checkout3.PaymentQuery;
import de.rendavia.mticket.model.checkout3.PaymentRedirect;
import de.rendavia.mticket.model.checkout3.PaymentSelection;
import de.rendavia.mticket.model.checkout3.SelectedPaymentMethod;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.request.PlainPostRequest;
import de.rendavia.mticket.request.payment.OrderSubmitRequest;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rentero.mobile.android.R;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment zur Eingabe der Parameter einer Zahlungsmethode.
 */
public class PaymentParameterFragment extends PaymentFragment implements View.OnClickListener, DownloadListener {

    public static final String PAYMENT_EXTRA = PaymentParameterFragment.class.getName() + ".PAYMENT";
    public static final String IN_BUY_EXTRA = PaymentParameterFragment.class.getName() + ".IN_BUY";
    public static final String REQUEST_EXTRA = PaymentParameterFragment.class.getName() + ".REQUEST";
    public static final String TAG = "l";
    /**
     * Bundle key for internal field values.
     */
    private static final String VALUES_EXTRA = PaymentParameterFragment.class.getName() + ".VALUES";
    private static final FieldKey PAYMENT_METHOD_FIELD = new FieldKey(null, "payment_method", "Pan");
    /**
     * Restored from the arguments in onCreate; most methods dereference it without a null check,
     * so it must be set before the view is built.
     */
    PaymentMethod payment;
    /**
     * Created in onCreateView from the inflated layout blocks; it is null before that, which
     * collectFields and submitPayment check for.
     */
    SimpleFieldContainer fieldHandler;
    /**
     * Validierungsfehler, die beim Erstellen der View angezeigt werden.
     */
    private ArrayList<ValidationError> pendingValues;
    /**
     * Gibt an, ob dieses Fragment im In-Buy-Modus läuft.
     */
    boolean inBuy;
    /**
     * Checkout passed to the in-buy constructor; PaymentAddCallback hands it to handleBrowserData
     * when the backend answers with a browser target.
     */
    Checkout browserData;
    private View rootView;
    /**
     * Field values kept by onDestroyView or restored from instance state; they are applied once in
     * onCreateView and then cleared.
     */
    private HashMap<String, String> savedValues;

    /**
     * The public no-argument constructor lets the system recreate the fragment; its state then
     * comes from the arguments bundle.
     */
    public PaymentParameterFragment() {
    }

    public PaymentParameterFragment(CartHost parent, PaymentMethod payment, boolean inBuy) {
        this(parent, payment, inBuy, false, null);
    }

    public PaymentParameterFragment(CartHost parent, PaymentMethod payment, Checkout browserData) {
        this(parent, payment, false, true, browserData);
    }

    /**
     * Shared constructor: it rejects a null payment and stores the payment, the in-buy flag and
     * the checkout in the arguments bundle that onCreate reads back.
     */
    private PaymentParameterFragment(CartHost parent, PaymentMethod payment, boolean inBuy, boolean hasInBuy,
                                     Checkout browserData) {
        super(parent, inBuy);

        if (payment == null) {
            throw new NullPointerException("payment == null");
        }

        initArguments().putParcelable(PAYMENT_EXTRA, payment);
        // IN_BUY_EXTRA stores hasInBuy, not inBuy, so the inBuy field is true only when the
        // Checkout constructor was used; the inBuy argument reaches only the PaymentFragment
        // superclass.
        initArguments().putBoolean(IN_BUY_EXTRA, hasInBuy);
        initArguments().putParcelable(REQUEST_EXTRA, browserData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payment = getArguments().getParcelable(PAYMENT_EXTRA);
        inBuy = getArguments().getBoolean(IN_BUY_EXTRA);
        browserData = getArguments().getParcelable(REQUEST_EXTRA);

        // Restores the values written by onSaveInstanceState; they are applied in onCreateView
        // once the fields exist.
        if (savedInstanceState != null) {
            final HashMap<String, String> values;
            values =
                    (HashMap<String, String>) savedInstanceState.getSerializable(VALUES_EXTRA);
            savedValues = values;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // rootView must be set before updateHeadline runs, because updateHeadline looks up its
        // views in it.
        rootView = inflater.inflate(R.layout.fragment_paymentparameter, container, false);

        mProgressbarHorizontal = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) rootView.findViewById(R.id.progressbar_text);

        updateHeadline();

        final ArrayList<LayoutBlock> layoutFields = new ArrayList<>();
        final ViewGroup inflationArea = (ViewGroup) rootView.findViewById(R.id.rentero_payment_parameter_inflation_area);
        // One LayoutBlock view is built per block of the method's layout, in the given order, and
        // the same list feeds the SimpleFieldContainer.
        for (final de.rendavia.mticket.model.cart.LayoutBlock eosBlock : payment.getLayoutBlocks()) {
            final LayoutBlock block = new LayoutBlock(getActivity(), eosBlock, this, false);

            // Hide fields not shown for stored payment methods
            if (payment.isStored()) {
                for (final LayoutField field : block.getFieldViews()) {
                    // Stored methods hide the fields whose view type is marked hidden-when-stored.
                    // The flag is read from the field content ("hidden_when_stored": true).
                    final JsonObject content = field.getViewType().getFieldModel().getContent();
                    // A missing, non-primitive or false flag leaves the field visible.
                    if (content != null && content.has("hidden_when_stored")
                            && content.get("hidden_when_stored").isJsonPrimitive()
                            && content.get("hidden_when_stored").getAsBoolean()) {
                        field.setVisibility(View.GONE);
                    }
                }
            }

            // Add fields to container
            layoutFields.add(block);
            inflationArea.addView(block);
        }

        fieldHandler = new SimpleFieldContainer(getActivity(), layoutFields);
        // No card scanner is bundled, so the card number field (PAYMENT_METHOD_FIELD) is typed in.

        LibraryStatus.isClassAvailable("io.card.payment.CardIOActivity");

        // Saved values are a flat map of field key to text, so they are wrapped under
        // payment_method, the member getFieldValues reads, before filling. For example, {holder=A}
        // becomes {payment_method:{holder:A}}. Clearing savedValues afterwards stops a later view
        // from refilling the same values.
        if (savedValues != null) {
            final JsonObject fieldValues;
            final Gson gson = GsonProvider.getGson();
            final JsonElement map = gson.toJsonTree(savedValues);
            fieldValues = map.getAsJsonObject();

            JsonObject paymentObject = new JsonObject();
            paymentObject.add("payment_method", fieldValues);

            fieldHandler.fillFields(paymentObject);
            savedValues = null;
        }

        // show pending validation errors
        if (pendingValues != null && fieldHandler != null) {
            fieldHandler.applyErrors(pendingValues);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity results that arrived while the fragment was not resumed are handled now.
        replayDeferredActivityResults();
    }

    @Override
    public void onAttach(Context context) {
        // The registration lasts from attach to detach; onDetach removes it.
        RenteroSdk.addTicketListener(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RenteroSdk.removeTicketListener(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Passes true to collect all values, as onDestroyView does, while submitPayment passes
        // false.
        final HashMap<String, String> values = getFieldValues(true);
        outState.putSerializable(VALUES_EXTRA, values);
    }

    @Override
    public void onDestroyView() {
        // Save values
        savedValues = getFieldValues(true);

        // The values were kept just above so that a recreated view is refilled. Every view
        // teardown also delivers a RESULT_CANCELED intent with the none action, in addition to any
        // result delivered earlier.
        deliverPaymentResult(Activity.RESULT_CANCELED, "de.rentero.mobile.android.payment.none", null);
        // While rootView is null, onFileReceived skips headline updates until the view is
        // recreated.
        rootView = null;
        ViewUtils.hideKeyboard(getActivity());

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results that arrive while the fragment is not resumed are deferred and replayed from
        // onResume. Request code 31 also tracks a cancel event when it comes back canceled without
        // data.
        if (!this.isResumed()) {
            deferActivityResult(requestCode, resultCode, data);
            if (requestCode == 31 && resultCode == Activity.RESULT_CANCELED && data == null) {
                TrackerManager.getCurrentTracker().trackEvent("payment.scan.cancel");
            }
        } else {
            // When the fragment is resumed, request 31 only records a tracking event and request
            // 33 is dropped; every other code goes to the superclass.
            if (requestCode == 31) {
                TrackerManager.getCurrentTracker().trackEvent("payment.scan.success");
            } else if (requestCode != 33) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final
    @NonNull int[] grantResults) {
        if (requestCode == 32 && permissions.length > 0 && "android.permission.CAMERA".equals
                (permissions[0])) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                getActivity();
            }
        }

        // Permission results are always forwarded to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.paymentparameter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // findItem may return null if the inflated menu lacks the item, so each item is checked.
        final MenuItem setDefault = menu.findItem(R.id.action_set_default);
        if (setDefault != null) {
            // Set default is offered only when the backend enables it and the method is stored,
            // settable and not yet the default.
            if (BackendManager.getActiveBackend().isSetDefaultPaymentEnabled() && payment.isDefaultSettable()
                    && payment.isStored() && !payment.isDefaultMethod()) {
                setDefault.setVisible(true);
            } else {
                setDefault.setVisible(false);
            }
        }

        final MenuItem delete = menu.findItem(R.id.action_delete);
        if (delete != null) {
            // Delete is offered only for stored, deletable methods.
            if (payment.isStored() && payment.isDeletable()) {
                delete.setVisible(true);
            } else {
                delete.setVisible(false);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == R.id.action_set_default) {
            // Touch and the progress bar stay blocked until onRequestFinished resets them after
            // the request.
            TouchBlocker.disableTouch(getActivity());
            // Progressbalken
            updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_setdefault));
            selectPaymentMethod(payment);
            return true;
        } else if (itemId == R.id.action_delete) {
            TouchBlocker.disableTouch(getActivity());
            // Progressbalken
            updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_remove));
            removePaymentMethod(payment); // PaymentFragment.removePaymentMethod sends the removal
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onFileReceived(final Resource resource, final File file) {
        // Only the download of this method's logo refreshes the headline, and only while a view
        // exists. Because equals is called on the resource identifier, a method without a logo
        // identifier never matches.
        if (rootView != null && resource.getIdentifier().equals(payment.getLogoResourceIdentifier())) {
            updateHeadline();
        }
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().setTitle(
                getActivity().getString(R.string.headline_payment_parameter)
        );

        // Stored methods get no action button and are managed through the options menu. New
        // methods get a save button, or a buy button with the amount in in-buy mode.
        if (!payment.isStored()) {
            getNavigationController().showActionButton();
            getNavigationController().setActionButtonEnabled(true);
            String buttonText = getString(R.string.button_save);

            if (inBuy) {
                // The amount is the cart total, replaced by the fee's total price when the payment
                // has a fee with a total price. Both are formatted in the cart currency and
                // inserted into the button_buy format string.
                String cartPrice = PriceFormatter.format(getCartPriceResponse().getCart().getTotalPrice(),
                        getCartPriceResponse().getCart().getCurrency());
                String buyAmount = cartPrice;

                if (getPayment().hasFee() && getPayment().getFee().hasTotalPrice()) {
                    buyAmount = PriceFormatter.format(getPayment().getFee().getTotalPrice(),
                        getCartPriceResponse().getCart().getCurrency());
                }

                buttonText = String.format(getString(R.string.button_buy), buyAmount);
            }
            // The button starts submitPayment through SubmitClickListener.
            getNavigationController().setActionButton(buttonText, new
                    SubmitClickListener(this));
        } else {
            getNavigationController().hideActionButton();
        }
    }

    /**
     * Dereferences rootView, so it may only run while the view exists; views missing from the
     * layout are skipped.
     */
    private void updateHeadline() {
        final PaymentLogoView logoView = (PaymentLogoView) rootView.findViewById(R.id.rentero_payment_headline_logo);
        final TextView headlineName = (TextView) rootView.findViewById(R.id.rentero_payment_headline_name);
        final TextView headlineHint = (TextView) rootView.findViewById(R.id.rentero_payment_headline_hint);

        if (payment != null) {
            if (logoView != null) {
                // Falls back to the unknown-logo drawable when loadLogo returns null; the checked
                // marker and the hint are always hidden here.
                final Drawable logo = PaymentUtils.loadLogo(payment, getActivity());
                if (logo != null) {
                    logoView.setLogoDrawable(logo);
                } else {
                    logoView.setLogoResource(R.drawable.payment_logo_unknown);
                }

                logoView.hideChecked();
            }
            if (headlineName != null) {
                headlineName.setText(payment.getName());
            }
            if (headlineHint != null) {
                headlineHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Liest die Werte der Paymentparameter ein.
     *
     * @return Eine HashMap mit allen Feldern.
     */
    private HashMap<String, String> getFieldValues(boolean allValues) {
        HashMap<String, String> values;

        final JsonObject fieldValues = collectFields(allValues);

        // allValues is passed through to writeFields. The payment_method member of the collected
        // JSON is converted with Gson into a String map, using PaymentMapTypeToken's type. Without
        // that member, for example before fieldHandler exists, an empty map is returned.
        if (fieldValues.has("payment_method")) {
            final Type type = new PaymentMapTypeToken(this).getType();
            final Gson gson = GsonProvider.getGson();
            values = gson.fromJson(fieldValues.get("payment_method"), type);
        } else {
            values = new HashMap<String, String>();
        }

        return values;
    }

    /**
     * Liefert alle Werte der Eingabefelder als JSON.
     *
     * @return Ein JsonObject mit allen Parametern.
     */
    private JsonObject collectFields(boolean allValues) {
        final JsonObject paramsJson = new JsonObject();

        // Before onCreateView has created fieldHandler, the JSON stays empty.
        if (fieldHandler != null) {
            fieldHandler.writeFields(paramsJson, allValues, false);
        }

        return paramsJson;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();

        // The scan button only records a tracking event here.
        if (id == R.id.rentero_scan_credit_card) {
            TrackerManager.getCurrentTracker().trackEvent("payment" + ".scan");
        }
    }

    @Override
    public final boolean handlePaymentList(final PaymentRedirect paymentRedirect,
                                           PaymentOptions methodsContainer) {
        // A null container, or one with errors, returns false; errors are shown on the fields and
        // the form stays open. When the superclass reports the options as supported, they are
        // delivered with the added action and the fragment pops itself.
        if (methodsContainer != null) {
            if (methodsContainer.hasErrors()) {
                fieldHandler.applyErrors(methodsContainer.getErrors());
                return false;
            }

            final boolean supported = super.handlePaymentList(paymentRedirect, methodsContainer);
            if (supported) {
                deliverPaymentResult(Activity.RESULT_OK, "de.rentero.mobile.android.payment.added",
                        methodsContainer);
                getEosFragmentManager().popBackStack();
            }

            return supported;
        }
        return false;
    }

    @Override
    public final void showRemovedMessage(final SelectedPaymentMethod selectedPaymentMethod) {
        // After the superclass shows its message, the removed method is delivered with the removed
        // action and the fragment leaves the back stack.
        super.showRemovedMessage(selectedPaymentMethod);

        deliverPaymentResult(Activity.RESULT_OK, "de.rentero.mobile.android.payment.removed", selectedPaymentMethod);
        getEosFragmentManager().popBackStack();
    }

    @Override
    public final void showDefaultMessage(final PaymentSelection paymentSelection) {
        // Same sequence for set default: message, then the result with the setdefault action, then
        // the pop.
        super.showDefaultMessage(paymentSelection);

        deliverPaymentResult(Activity.RESULT_OK, "de.rentero.mobile.android.payment.setdefault", paymentSelection);
        getEosFragmentManager().popBackStack();
    }

    /**
     * Undoes the busy state set before each request: hides the progress bar and re-enables touch
     * and the action button. Both FormRequestCallback and PaymentAddCallback call it from
     * onFinished.
     */
    @Override
    protected final void onRequestFinished() {
        // Progressbalken
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());

        getNavigationController().setActionButtonEnabled(true);
    }

    /**
     * Wraps the outcome in an intent whose action names the event, such as added, removed,
     * setdefault or none. The options go under the payment.list extra only when they are not null,
     * and deliverResult passes the intent on.
     */
    final void deliverPaymentResult(int resultCode, String action, MethodsContainer paymentOptions) {
        final Intent data = new Intent();
        data.setAction(action);
        if (paymentOptions != null) {
            data.putExtra("payment.list", paymentOptions);
        }

        deliverResult(resultCode, data);
    }

    void submitPayment() {
        // Without a field container nothing can be collected, so the call is logged and ignored.
        if (fieldHandler == null) {
            LogCat.e(TAG, "addPayment: fieldHandler is null");
            return;
        }

        // A true result from validateFields ends the submission before any UI state changes.
        if (fieldHandler.validateFields(true)) {
            return;
        }
        // The button stays disabled until onRequestFinished re-enables it, so it cannot start
        // another request while this one runs.
        getNavigationController().setActionButtonEnabled(false);

        // Passes false to get the values to submit, unlike the true used when saving state.
        final HashMap<String, String> paymentData = getFieldValues(false);
        if (payment.hasForm()) { // execute payment via form
            final String contentType;
            final String requestBody;
            final String encoding = payment.getForm().getEncoding();

            TouchBlocker.disableTouch(getActivity());
            // progress bar
            updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_add));

            URL url = null;
            try {
                url = new URL(payment.getForm().getAction());
            } catch (MalformedURLException e) {
                LogCat.e(TAG, "executeHtmlFormRequest: " + e.getMessage());
            }

            // Only URL-encoded forms get a body. Any other encoding is still posted with that
            // content type but with an empty body, and a warning is logged.
            if ("application/x-www-form-urlencoded".equals(encoding)) {
                contentType = encoding;
                requestBody = UriUtil.toUrlEncodedParams(paymentData);
            } else {
                contentType = encoding;
                requestBody = "";
                LogCat.w(TAG, "executeHtmlFormRequest: Unknown encoding " + encoding);
            }

            final PlainPostRequest request = new PlainPostRequest(
                    getContext(), url, requestBody, contentType
            );
            // FormRequestCallback follows a redirect answer back into submitRedirectQuery and
            // resets the UI when it finishes.
            RequestTask requestTask = new FormRequestCallback(this, getContext());
            requestTask.execute(request);
        } else { // execute payment via request to backend
            // Backend path: the method id and field values go to the inherited
            // handlePaymentResult.
            final PaymentRedirect request = new PaymentRedirect(payment.getId(), paymentData);

            TouchBlocker.disableTouch(getActivity());
            // Progressbalken
            updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_add));
            super.handlePaymentResult(request);
        }
    }

    /**
     * submit redirect url
     *
     * @param url destination (redirect)
     */
    void submitRedirectQuery(URL url) {
        TouchBlocker.disableTouch(getActivity());
        // progress bar
        updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_add));

        // Only the query string of the redirect is forwarded: a redirect ending in ?status=ok&id=5
        // yields status=ok&id=5. URL.getQuery returns null when the URL has no query.
        final String query = url.getQuery();
        final PaymentQuery request;
        request = new PaymentQuery(payment.getId(), query);
        OrderSubmitRequest checkoutRequest = new OrderSubmitRequest(getContext(), request);
        // mActivity is passed as both the simple and the response callback of PaymentAddCallback,
        // which handles the backend answer.
        runTask(new PaymentAddCallback(
                this, getActivity(), mActivity, mActivity), checkoutRequest);
    }

    @Override
    public final void onConnectionChanged(boolean hasSession) {
    }

    @Override
    public boolean isAuthenticationRequired() {
        // The form always requires an authenticated session.
        return true;
    }
}
