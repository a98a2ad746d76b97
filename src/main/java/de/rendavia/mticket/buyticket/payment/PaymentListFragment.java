/*
 * Shows payment methods grouped into categories and lets the user pick, add, set as default or
 * remove one. Categories come from saved state, from the cart price response or, in standalone
 * mode, from an order status request run through PaymentListLoader. setPayments rebuilds them and
 * populateCategories redraws the rows, which also happens on resume, after image cache or logo
 * updates and after detail screen results. Row clicks and context menu actions go through
 * selectPayment, addPaymentMethod and choosePayment, which open the detail screen, start an add
 * request or move to the summary. Requests block touch and show a progress bar, and the finishing
 * callbacks undo both.
 */
package de.rendavia.mticket.buyticket.payment;

import de.rendavia.mticket.imagecache.CacheListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.PaymentStatusChecker;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.imagecache.ImageCache;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.consent.ConsentChecks;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.fragment.cart.CartData;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout3.MethodsContainer;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout3.PaymentMethodList;
import de.rendavia.mticket.model.checkout3.PaymentOptions;
import de.rendavia.mticket.model.checkout3.PaymentRedirect;
import de.rendavia.mticket.model.checkout3.PaymentSelection;
import de.rendavia.mticket.model.checkout3.SelectedPaymentMethod;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.request.payment.OrderStatusRequest;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The PaymentListFragment provides a list of payment options.
 */
public class PaymentListFragment extends PaymentFragment
        implements AdapterView.OnItemClickListener, CacheListener, DownloadListener {

    // Tag of this fragment
    public static final String TAG = "i";

    /**
     * Bundle key under which onSaveInstanceState stores the category list and onCreateView reads
     * it back; it is prefixed with the fully qualified class name.
     */
    private static final String CATEGORIES_KEY = PaymentListFragment.class.getName() + ".CATEGORIES";

    /**
     * Request code given to the detail screen through setTargetFragment in openPaymentDetails;
     * onActivityResult handles only results carrying this code and passes all others to the
     * superclass.
     */
    private final static int RC_ADD_PAYMENT = 31;

    private LinearLayout paymentsContainer;

    /**
     * Method of the row whose context menu was opened last; onCreateContextMenu sets it, and
     * onContextItemSelected reads it because the MenuItem does not identify the row.
     */
    private PaymentMethod selectedPayment;

    private ProgressBar progressBar;

    private TextView progressText;

    private View emptyView;

    /**
     * Inflater kept from onCreateView so that populateCategories, which can also run later from
     * cache and connection callbacks, can inflate rows.
     */
    private LayoutInflater layoutInflater;

    /**
     * The PaymentChecker provides us with the information, if a payment method is available on
     * this device.
     */
    PaymentStatusChecker paymentChecker;

    /**
     * List of Payment Categories
     */
    private ArrayList<PaymentGroup> categories = null;

    /**
     * Drawables for local logo resource identifiers, keyed by identifier. A null value is stored
     * when the resource stream could not be opened, so that identifier is not tried again until
     * onConnectionChanged clears the map.
     */
    private final Map<String, Drawable> logoCache = new ArrayMap<>();

    /**
     * Set by onFileReceived when a file arrives for an identifier already in logoCache;
     * onConnectionChanged consumes it to clear the cache and redraw.
     */
    private boolean logosChanged = false;

    public PaymentListFragment() {
        super();
    }

    public PaymentListFragment(CartHost con, boolean standalone) {
        super(con, standalone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogCat.v(TAG, "onCreateView savedInstanceState=" + savedInstanceState);

        // Restored categories take precedence; the cart price response below is only used when
        // nothing was restored.
        if (savedInstanceState != null && savedInstanceState.containsKey(CATEGORIES_KEY)) {
            LogCat.v(TAG, "onActivityCreated restoring categories");
            categories = savedInstanceState.getParcelableArrayList(CATEGORIES_KEY);
        }

        Checkout cartPriceResponse = getCartPriceResponse();
        // In standalone mode categories stay null here, so onStart starts loadPayments instead.
        if (categories == null && !isStandalone() && cartPriceResponse != null) {
            categories = buildCategories(cartPriceResponse.getPaymentMethods());
        }

        layoutInflater = inflater;
        // Created per view and shared with every PaymentClickListener built in addPaymentRows; it
        // must exist before onResume calls populateCategories.
        paymentChecker = new PaymentStatusChecker(getContext());
        // Registered on each view creation and removed in onDestroy; while registered,
        // onCacheUpdated redraws the rows.
        ImageCache.getInstance().addListener(this);

        View view = inflater.inflate(R.layout.fragment_paymentlist, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.rentero_progressbar_big_bar);
        progressText = (TextView) view.findViewById(R.id.rentero_progressbar_big_text);
        emptyView = view.findViewById(R.id.rentero_paymentlist_empty);

        paymentsContainer = (LinearLayout) view.findViewById(R.id.rentero_payments);
        mProgressbarHorizontal = (RelativeLayout) view.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) view.findViewById(R.id.progressbar_text);

        return view;
    }

    /**
     * Inflates one row per method into paymentLayout in list order and tags each row with its
     * method so the context menu can find it. Each row is registered for a context menu and gets
     * its own click listener. An empty list adds nothing.
     */
    private void addPaymentRows(LayoutInflater inflater, ViewGroup paymentLayout,
                                List<PaymentMethod> paymentMethods) {
        int rank = 0;

        for (PaymentMethod paymentMethod : paymentMethods) {
            LinearLayout row = (LinearLayout)inflater.inflate(R.layout.fragment_paymentlist_row, paymentLayout, false);
            row.setTag(paymentMethod);
            paymentLayout.addView(row);
            registerForContextMenu(row);

            // Get the views from the inflater
            PaymentLogoView logoView = (PaymentLogoView) row.findViewById(R.id.rentero_payment_logo);
            TextView nameText = (TextView) row.findViewById(R.id.rentero_payment_name);
            TextView hintText = (TextView) row.findViewById(R.id.rentero_payment_hint);
            TextView feeHintText = (TextView) row.findViewById(R.id.rentero_payment_fee_hint);
            TextView isDefaultText = (TextView) row.findViewById(R.id.rentero_payment_isdefault);
            TextView featureDescText = (TextView) row.findViewById(R.id.rentero_payment_feature_desc);

            Drawable drawable;

            String logoIdentifier = paymentMethod.getLogoResourceIdentifier();
            // Logo lookup order is a local resource identifier through logoCache, then a logo URL
            // through the image cache, then the unknown placeholder. TextUtils.isGraphic rejects
            // empty and whitespace-only strings, so such values fall through to the next source.
            if (logoIdentifier != null && TextUtils.isGraphic(logoIdentifier)) {
                drawable = logoCache.get(logoIdentifier);
                // A null drawable whose key is already present marks an earlier failed load, so
                // the stream is not reopened.
                if (drawable == null && !logoCache.containsKey(logoIdentifier)) {
                    InputStream in = RenteroSdk.openResourceStream(getContext(), logoIdentifier);
                    if (in != null) {
                        drawable = Drawable.createFromStream(in, null);
                    }
                    logoCache.put(logoIdentifier, drawable);
                }
            }else if(paymentMethod.getLogoUrl() != null && TextUtils.isGraphic(paymentMethod.getLogoUrl())) {
                String resourceIdentifier = paymentMethod.getLogoUrl();
                // URL logos are not kept in logoCache; each populate asks the image cache again,
                // which is how a redraw from onCacheUpdated picks up newly downloaded images.
                drawable = ImageCache.getInstance().getDrawable(resourceIdentifier);
            }else {
                drawable = null;
            }

            if (drawable != null) {
                logoView.setLogoDrawable(drawable);
            } else {
                logoView.setLogoResource(R.drawable.payment_logo_unknown);
            }
            logoView.hideChecked();

            nameText.setText(paymentMethod.getName());

            if (paymentMethod.hasHintText()) {
                hintText.setText(paymentMethod.getHintText());
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
            if(paymentMethod.hasFee() && paymentMethod.getFee().hasHintText()){
                feeHintText.setText(paymentMethod.getFee().getHintText());
                feeHintText.setVisibility(View.VISIBLE);
            }else{
                feeHintText.setVisibility(View.GONE);
            }
            if (paymentMethod.isDefaultMethod()) {
                isDefaultText.setVisibility(View.VISIBLE);
            } else {
                isDefaultText.setVisibility(View.GONE);
            }

            // 0 means the payment method is available on this device
            int availability = paymentChecker.checkAvailability(paymentMethod.getNeededFeatures());
            featureDescText.setVisibility(availability == 0 ?
                    View.GONE : View.VISIBLE);

            // Available methods get a fixed opaque dark name colour. Unavailable ones get the
            // theme's description colour and the checker's message in the feature description
            // line, and their click listener ignores taps.
            if (availability == 0) {
                int color = 0xff333333;
                nameText.setTextColor(color);
            } else {
                int color = ViewUtils.getThemeColor(getContext(), R.attr.rentero_text_color_description);
                nameText.setTextColor(color);
                featureDescText.setText(paymentChecker.getMessage());
            }

            row.setOnClickListener(new PaymentClickListener(this, paymentMethod));

            // rank counts the rows added so far. With three methods, the third row brings it to 3
            // and loses its divider. This method runs once per category, so the last row of each
            // category loses its divider.
            rank++;

            // hide divider for last row
            if (rank == paymentMethods.size()) {
                View divider = row.findViewById(R.id.rentero_divider);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recreates GroupCategories List
     */
    private void populateCategories() {
        // Does nothing before onCreateView has set the container. All existing views are removed
        // first, so repeated calls rebuild the list instead of appending to it.
        if (paymentsContainer != null) {
            paymentsContainer.removeAllViews();

            if (categories != null && categories.size() > 0) {
                emptyView.setVisibility(View.GONE);

                for (PaymentGroup category : categories) {

                    ViewGroup paymentLayout = paymentsContainer;
                    String headerText = category.getTitle();
                    // Layout block of the active backend, or the default one
                    String activeBackendName = BackendManager.getActiveBackend().getLayoutName();
                    int backendLayoutId = ResourceHelper.getResourceId(getResources(), activeBackendName,
                            "layout");
                    if (backendLayoutId == 0) {
                        backendLayoutId = ResourceHelper.getResourceId(getResources(),
                                "rentero_layoutblock_default", "layout");
                    }
                    // Reuse the layout block if it was already added, else inflate it
                    ViewGroup layoutBlock = (ViewGroup) paymentLayout.findViewById(backendLayoutId);
                    if (layoutBlock == null) {
                        layoutBlock = (ViewGroup) LayoutInflater
                                .from(getContext()).inflate(backendLayoutId, null, false);
                        paymentLayout.addView(layoutBlock);
                    }
                    ViewGroup inflationArea = (ViewGroup) layoutBlock.findViewById(R.id.rentero_layoutblock_inflation_area);
                    ViewGroup paymentListHeader = (ViewGroup) layoutBlock.findViewById(R.id.rentero_layoutblock_headLine);
                    // Categories without a title get no headline view.
                    if(headerText != null) {
                        String backendName = BackendManager.getActiveBackend().getLayoutName();
                        int headlineLayoutId = ResourceHelper.getResourceId(getResources(), backendName + "_headline",
                                "layout");
                        if (headlineLayoutId == 0) {
                            headlineLayoutId = ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default_headline",
                                    "layout");
                        }
                        // Reuse the headline if it was already added, else inflate it
                        AppCompatTextView headerView = (AppCompatTextView) paymentListHeader.findViewById(headlineLayoutId);
                        if (headerView == null) {
                            headerView = (AppCompatTextView) LayoutInflater.from(getContext())
                                    .inflate(headlineLayoutId, null, false);
                            paymentListHeader.addView(headerView, 0);
                        }
                        headerView.setText(headerText);
                    }
                    addPaymentRows(layoutInflater, inflationArea, category.getPayments());
                }

            } else {
                // With no categories the container is hidden; only showPaymentList, called from
                // onStart and onRequestFinished, makes it visible again.
                paymentsContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // need to re-fetch the payments if we are in standalone mode and the categories are lost
        if (isStandalone() && categories == null)
            loadPayments();
        else
            showPaymentList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows are rebuilt on every resume using the checker's current cache; clearing the cache
        // afterwards means later checks, such as those made on row clicks, query availability
        // afresh.
        populateCategories();

        // clear the checker's cache, so the availability is checked again.
        paymentChecker.clearCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no categories exist yet; onCreateView then finds the key, restores null
        // and falls back to the cart response.
        outState.putParcelableArrayList(CATEGORIES_KEY, categories);
    }

    @Override
    public void onAttach(Context context) {
        // The download listener is registered before super.onAttach and removed after
        // super.onDetach.
        RenteroSdk.addTicketListener(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RenteroSdk.removeTicketListener(this);
    }

    @Override
    public void onDestroy() {
        ImageCache.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the detail screen opened by openPaymentDetails; a result that is
        // not OK or carries no action is ignored.
        if (requestCode == RC_ADD_PAYMENT) {
            if (resultCode != Activity.RESULT_OK)
                return;

            String action = data.getAction();
            if (action == null)
                return;

            // Only these three actions are handled; any other action is dropped without effect.
            if (action.equals("de.rentero.mobile.android.payment.added")
                    || action.equals("de.rentero.mobile.android.payment.removed")
                    || action.equals("de.rentero.mobile.android.payment.setdefault"))
            {
                // fetch the MethodsContainer
                MethodsContainer payments = (MethodsContainer) data.getParcelableExtra("payment.list");
                if (payments == null || payments.getMethods() == null) {
                    // force refetch on next onStart or onResume
                    categories = null;

                    // be sure to refetch payment on resume
                    if(isResumed())
                        loadPayments();

                    return;
                }

                // The returned list replaces the categories and redraws the rows before the
                // add-specific check below.
                setPayments(payments.getMethods());

                if (action.equals("de.rentero.mobile.android.payment.added")) {
                    // if exactly one method is stored and we are not in standalone mode, choose it.
                    int storedCount = 0;
                    PaymentMethod addedMethod = null;
                    for (PaymentMethod method : payments.getMethods()) {
                        if (method.isStored()) {
                            ++storedCount;
                            addedMethod = method;
                        }
                    }

                    // Example: if the returned list holds one stored method, storedCount is 1 and
                    // that method is sent to the summary. With zero or two stored methods the user
                    // stays on the list, and in standalone mode nothing is chosen.
                    if (storedCount == 1 && addedMethod != null && !isStandalone()) {
                        choosePayment(addedMethod);
                    }

                    return;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setupNavigation() {
        // Sets the payment list headline as title, then refreshes so the navigation bar shows it.
        getNavigationController().setTitle((CharSequence) getActivity().getString(R.string.headline_payment_list));
        getNavigationController().refresh();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The cast assumes v is one of the payment rows registered in addPaymentRows.
        LinearLayout paymentLayout = (LinearLayout)v;

        Object tag = paymentLayout.getTag();
        // context menu only on PaymentOption rows
        if (tag instanceof PaymentMethod) {
            PaymentMethod paymentMethod = (PaymentMethod)tag;
            selectedPayment = paymentMethod;

            menu.setHeaderTitle(R.string.context_menu_options);

            // offer adding if the payment can be stored and is not stored yet
            if (paymentMethod.isStorableStandalone() && !paymentMethod.isStored()) {
                // Item ids 0, 1 and 2 must match the cases in onContextItemSelected.
                menu.add(Menu.NONE, 0, 0, R.string.context_menu_add);
            }

            // set as default payment
            if (BackendManager.getActiveBackend().isDefaultPaymentSupported() && paymentMethod.isDefaultSettable() && paymentMethod.isStored() && !paymentMethod.isDefaultMethod())
                menu.add(Menu.NONE, 1, 1, R.string.menu_set_default);

            if (paymentMethod.isStored() && paymentMethod.isDeletable())
                menu.add(Menu.NONE, 2, 2, R.string.menu_remove);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        item.getMenuInfo();
        // Taken from the field set in onCreateContextMenu, since the item itself does not identify
        // the row.
        final PaymentMethod paymentMethod = selectedPayment;

        switch (item.getItemId()) {
            case 0: // add payment method
                addPaymentMethod(paymentMethod);
                return true;

            case 1: // set default payment method
                // Touch is blocked and a progress bar shown while the request runs;
                // showDefaultMessage, showRemovedMessage and onRequestFinished switch both back.
                TouchBlocker.disableTouch(getActivity());
                updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_setdefault));
                selectPaymentMethod(paymentMethod);
                return true;

            case 2: // remove payment method
                TouchBlocker.disableTouch(getActivity());
                updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_remove));
                removePaymentMethod(paymentMethod);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Applies when the fragment is an AdapterView's item click listener. It performs the same
     * availability check and tracking as PaymentClickListener does for rows; non-payment items are
     * only logged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PaymentMethod) {
            PaymentMethod paymentMethod = (PaymentMethod) item;
            if (paymentChecker.checkAvailability(paymentMethod.getNeededFeatures()) == 0) {
                TrackerManager.getCurrentTracker().trackEvent("paymentList.payment", "");

                selectPayment(paymentMethod);
            }
        } else {
            LogCat.e(TAG, "selectPayment: non-payment item clicked: item=" + item);
        }
    }

    /**
     * Chooses the action for a tapped method. In standalone mode stored methods open their
     * details, storable ones are added and others only log an error. Otherwise, stored or
     * non-storable methods go straight to the summary, while storable, unstored ones are added
     * first; for example, an unstored storable method reaches addPaymentMethod.
     */
    final void selectPayment(PaymentMethod paymentMethod) {
        boolean stored = paymentMethod.isStored();
        if (isStandalone()) {
            if (paymentMethod.isStored()) {
                openPaymentDetails(paymentMethod);
                return;
            } else if (!paymentMethod.isStorableStandalone()) {
                LogCat.e(TAG, "selectPayment: no action for payment " + paymentMethod);
                return;
            }
        } else {
            if (stored || !paymentMethod.isStorableStandalone()) {
                choosePayment(paymentMethod);
                return;
            }
        }

        addPaymentMethod(paymentMethod);
    }

    private void addPaymentMethod(PaymentMethod paymentMethod) {
        // Stored methods are never added again; the call returns silently.
        if (paymentMethod.isStored())
            return;

        // Methods with layout blocks and the required consent get the detail screen, whose result
        // returns through onActivityResult; all others are added directly through a payment
        // redirect.
        if(paymentMethod.hasLayoutBlocks() && ConsentChecks.hasRequiredConsent(paymentMethod.getLayoutBlocks())){
            openPaymentDetails(paymentMethod);
        }else {
            // PaymentUtils fills these extras with method-specific values, which are then sent
            // together with the method id.
            HashMap<String, String> extras = new HashMap<>(3);

            PaymentUtils.addPaymentExtras(mActivity, paymentMethod, extras);

            TouchBlocker.disableTouch(getActivity());
            updateProgressBar(true, getString(R.string.dialog_progress_wait_payment_add));

            PaymentRedirect addPayment = new PaymentRedirect(paymentMethod.getId(), extras);
            // The touch block and progress bar shown above are switched off again in
            // onRequestFinished.
            handlePaymentResult(addPayment);
        }
    }

    private void openPaymentDetails(PaymentMethod paymentMethod) {
        // The parameter fragment gets this fragment as target with RC_ADD_PAYMENT, so its result
        // is delivered to onActivityResult.
        PaymentParameterFragment fragment = new PaymentParameterFragment(getConFragment(),
                paymentMethod, isStandalone());
        fragment.setTargetFragment(this, RC_ADD_PAYMENT);
        getEosFragmentManager().showFragment(fragment, PaymentParameterFragment.TAG);
    }

    private void choosePayment(PaymentMethod payment) {
        // A summary already on the back stack is updated and popped to, so no second summary is
        // stacked; otherwise the payment is set on this fragment before a new summary is shown.
        SummaryFragment summaryFragment = getEosFragmentManager().getSummaryFragment();
        if (summaryFragment != null) {
            // already in summary screen, so it's just a payment switch.
            summaryFragment.setPayment(payment);
            getEosFragmentManager().popBackStack(SummaryFragment.SUMMARY_TAG);
        } else {
            setPayment(payment);
            getEosFragmentManager().showFragment(new SummaryFragment(getConFragment()), SummaryFragment.SUMMARY_TAG);
        }
    }

    /**
     * Set progress bar visible, as well as its description displayed.
     * Likewise, hide the payment list.
     */
    private void showLoading(int titleId) {
        // Hides both the list and the empty view, so only the spinner and its text show until
        // showPaymentList runs.
        paymentsContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setText(titleId);
        progressText.setVisibility(View.VISIBLE);
    }

    /**
     * Set progress bar invisible
     */
    private void showPaymentList() {
        // Leaves emptyView alone; only populateCategories hides it.
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        paymentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the request that loads the payment list
     */
    private void loadPayments() {
        // Shows the horizontal progress bar with empty text as well as the big spinner with the
        // loading text.
        updateProgressBar(true, "");

        showLoading(R.string.progress_paymentlist_load);

        OrderStatusRequest paymentRequest = new OrderStatusRequest(mActivity);
        // mActivity serves as both callbacks; on success the loader calls onPaymentListLoaded.
        PaymentListLoader requestTask = new PaymentListLoader(this, getActivity(), mActivity, mActivity);
        runTask(requestTask, paymentRequest);
    }

    public final void onPaymentListLoaded(PaymentMethodList list) {
        // A null list leaves the current categories unchanged.
        if(list != null){
            setPayments(list.getMethods());
        }
    }

    private void setPayments(List<PaymentMethod> paymentMethods) {
        // A null list is ignored; an empty one makes buildCategories show the no-payment-methods
        // dialog, and the list is hidden.
        if (paymentMethods != null) {
            categories = buildCategories(paymentMethods);

            populateCategories();

            // The cart gets the new methods only when it has items.
            CartData data = getConFragment().getCart();
            // pass the new method set to the cart
            if (data != null && data.hasItems())
                data.setCartItems(paymentMethods);
        }
    }

    @Override
    public final boolean handlePaymentList(PaymentRedirect paymentRedirect, PaymentOptions paymentOptions) {
        if (paymentOptions != null) {
            // Only errors that have no field reference and carry a message are shown, one per
            // line. For example, two such errors "A" and "B" produce "A\nB\n"; if none qualify,
            // the dialog still opens with an empty message.
            if (paymentOptions.hasErrors()) {
                StringBuilder messageBuilder = new StringBuilder();
                for (ValidationError error : paymentOptions.getErrors()) {
                    if (error.isFieldReferenceEmpty() && error.hasErrorMessage()) {
                        messageBuilder.append(error.getErrorMessage());
                        messageBuilder.append("\n");
                    }
                }

                HttpErrorDialog.buildMessageDialog(mActivity, messageBuilder.toString()).show();

                return false;
            } else {
                // The list is refreshed from the options only when they carry no browser step, but
                // the superclass result is returned either way.
                boolean paymentAdded = super.handlePaymentList(paymentRedirect, paymentOptions);
                if(!paymentOptions.hasBrowser())
                    setPayments(paymentOptions.getMethods());

                return paymentAdded;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets the progressbar to invisible and displays the PaymentList
     *
     * @param response PaymentList that was received.
     */
    @Override
    public final void showRemovedMessage(SelectedPaymentMethod response) {
        // Switches off the progress bar and touch block before the superclass message, then
        // redraws from the methods in the response when one is present.
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());

        super.showRemovedMessage(response);

        if (response != null)
            setPayments(response.getMethods());
    }

    /**
     * Sets the progressbar to invisible and displays the PaymentList
     *
     * @param response PaymentList that was received.
     */
    @Override
    public final void showDefaultMessage(PaymentSelection response) {
        // Same sequence as showRemovedMessage, applied to the default-payment response.
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());

        super.showDefaultMessage(response);

        if (response != null)
            setPayments(response.getMethods());
    }

    /**
     * Called at a finished Request and Set the progressbar to invisible as well as displays
     * the paymentList
     */
    @Override
    protected final void onRequestFinished() {
        // Leaves the list visible, the progress bar hidden and touch enabled after a request.
        updateProgressBar(false, "");
        TouchBlocker.enableTouch(getActivity());
        showPaymentList();
    }

    /**
     * Creates an ArrayList of PaymentGroups
     */
    private ArrayList<PaymentGroup> buildCategories(List<PaymentMethod> methods) {
        // Null or empty input shows an error dialog and returns an empty, non-null list, so
        // populateCategories hides the container. The grouper receives !isStandalone() as its
        // flag.
        if (methods != null && methods.size() > 0) {
            return PaymentGrouper.groupPayments(mActivity, !isStandalone(), methods);
        } else {
            HttpErrorDialog.buildMessageResDialog(mActivity, R.string.error_no_payment_methods).show();
            return new ArrayList<>();
        }
    }

    @Override
    public final void onFileReceived(Resource resource, File file) {
        // Only marks the change; the redraw waits for onConnectionChanged. Files for identifiers
        // never loaded here are ignored.
        if (logoCache.containsKey(resource.getIdentifier())) {
            logosChanged = true;
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        // A connection change with pending logo files clears logoCache, including remembered
        // failures, and redraws so that local logos are read again.
        if (logosChanged) {
            // the logo has been changed.
            logosChanged = false;

            // clear. the logos have been changed, so we need to refresh them.
            logoCache.clear();
            populateCategories();
        }
    }

    @Override
    public final void onCacheUpdated() {
        // if the cache is updated, then repopulate the categories, so resources are reloaded.
        populateCategories();
    }
}
