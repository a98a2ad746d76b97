/*
 * Screen where the user enters a voucher code, or takes one from a scanned link, and proceeds to a
 * price check. Proceeding adds the code as a voucher to the current order and starts
 * CartPriceTask. That task calls back into handleVoucherProduct, which opens the summary, opens
 * one product's buy screen, asks the user to choose a product, or shows an error. A scanned link
 * is saved in shared preferences by onActivityResult, read in onStart and removed in onStop. The
 * fragment fields priceTask, cartPriceRequestBody, cartPriceResponse and voucherCode are shared
 * with CartPriceTask.
 */
package de.rendavia.mticket.buyticket.voucher;

import de.rendavia.mticket.model.cart.CartItem;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.scan.ScanAction;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.model.checkout2.CartVoucher;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.request.pending.PendingTicketRequest;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.view.ThemeButton;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProductVoucherFragment extends BaseBuyFragment implements View.OnClickListener {

    public static final String TAG = "a";

    /**
     * Request code sent with the scanner fragment; onActivityResult handles only results carrying
     * this code and passes any other code to super.
     */
    private static int BARCODE_REQUEST_CODE = 30;

    private TextView voucherInput;

    /**
     * Code taken from the input field on proceed; CartPriceTask uses it to pick a voucher when the
     * server returns several.
     */
    String voucherCode;

    private TextView scanButton;
    /**
     * The request that is currently running. CartPriceTask sets this to null when it finishes, if
     * it is still the current one.
     */
    RequestTask<Checkout> priceTask;
    /**
     * Copies of the base-class request body and response taken when proceeding; CartPriceTask
     * writes them back after a validation error.
     */
    Checkout cartPriceResponse;
    Order cartPriceRequestBody;

    ThemeButton proceedButton;

    private View rootView;
    private TextView textWithQr, textWithoutQr;

    public ProductVoucherFragment() {
        super();
    }
    public ProductVoucherFragment(CartHost conFragment) {
        super(conFragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated only once and reused on later onCreateView calls, so listeners and
        // lookups are not set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_voucher, container, false);

            proceedButton = (ThemeButton) rootView.findViewById(R.id.button_product_voucher_button_proceed);

            textWithQr = (TextView) rootView.findViewById(R.id.text_product_voucher_with_qr);
            textWithoutQr = (TextView) rootView.findViewById(R.id.text_product_voucher_without_qr);
            scanButton = (TextView) rootView.findViewById(R.id.rentero_scan_credit_card);
            voucherInput = (TextView) rootView.findViewById(R.id.rentero_product_voucher_edittext);
            voucherInput.setSingleLine();
            // A single-line field with the Done action lets ImeProceedListener receive the Done
            // event.
            voucherInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            voucherInput.setOnEditorActionListener(new ImeProceedListener(this));

            proceedButton.setOnClickListener(this);
            scanButton.setOnClickListener(this);

            BackendManager.getActiveBackend();
            // The no-QR text is shown and the scan button is hidden.
            textWithQr.setVisibility(View.GONE);
            textWithoutQr.setVisibility(View.VISIBLE);
            scanButton.setVisibility(View.GONE);

            mProgressbarHorizontal = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
            mProgressbarText = (TextView) rootView.findViewById(R.id.progressbar_text);
        }
        return rootView;
    }


    @Override
    protected void setupNavigation() {
        getNavigationController().clearStack();
        getNavigationController().setTitle(R.string.headline_product_voucher);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads a voucher link saved by onActivityResult after a scan; onStop removes it, so each
        // saved link is read in only one start cycle.
        String voucherLinkUri = MobileShopPrefs.getString(getContext(), MobileShopPrefKey.VOUCHER_LINK_URI, null);

        if(voucherLinkUri != null) {
            Uri scanResultUri = Uri.parse(voucherLinkUri);
            // Only links whose host equals the active backend's host are accepted, and the last
            // path segment is taken as the code. Any other host shows an error dialog whose button
            // has no listener.
            if (UriUtil.hostEquals(scanResultUri, BackendManager.getActiveBackend().getHost())) {

                String voucherCode = UriUtil.lastPathSegment(scanResultUri);
                this.voucherCode = voucherCode;
                voucherInput.setText(voucherCode);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                String title = getContext().getResources().getString(R.string.error);
                builder.setTitle(title);
                String contentMessage = getString(R.string.rentero_barcode_contains_no_voucher);
                builder.setMessage(contentMessage);
                builder.setPositiveButton(R.string.dialog_set, null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }

    }

    @Override
    public void onStop() {
        MobileShopPrefs.remove(getContext(), MobileShopPrefKey.VOUCHER_LINK_URI);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The scan result is only saved here; onStart applies it when the fragment starts
                // again.
                Uri scanResultUri = Uri.parse(data.getStringExtra(ScanAction.SCAN_RESULT_EXTRA));
                MobileShopPrefs.putString(getContext(), MobileShopPrefKey.VOUCHER_LINK_URI, scanResultUri.toString());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first takes focus away from the input before the click is handled.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        if(v.getId() == R.id.button_product_voucher_button_proceed) {
            voucherCode = voucherInput.getText().toString();

            cartPriceRequestBody = getCartPriceRequestBody();
            cartPriceResponse = getCartPriceResponse();

            // Proceeding requires an order from the base class; without one the click throws
            // IllegalStateException.
            if (cartPriceRequestBody != null) {
                // Touch stays disabled and the progress bar stays visible until CartPriceTask's
                // onSuccess or onFinished re-enables them.
                TouchBlocker.disableTouch(getActivity());
                updateProgressBar(true, getString(R.string.dialog_cart_udpate));

                List<CartVoucher> cartVouchers = new ArrayList<>(1);
                cartVouchers.add(new CartVoucher(voucherCode));
                cartPriceRequestBody.getCart().addVouchers(cartVouchers);

                // Credentials are sent (1) only when the session is logged in and holds
                // credentials; otherwise 0.
                int withCredentials = MobileShopSession.isLoggedIn(getContext()) && MobileShopSession.hasCredentials(getContext()) ? 1 : 0;
                PendingTicketRequest ptr = new PendingTicketRequest(getActivity(), cartPriceRequestBody, withCredentials);
                // The activity is passed as both the simple and the response callback.
                priceTask = new CartPriceTask(this, getActivity(), mActivity, mActivity).execute(ptr);
            } else {
                throw new IllegalStateException("body == null");
            }
        } else if(v.getId() == R.id.rentero_scan_credit_card) {
            if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScanner();
            } else {
                // Request code 250 must match the case in onRequestPermissionsResult, which starts
                // the scanner once access is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 250);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.product_voucher, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void startBarcodeScanner() {
        LogCat.v(TAG, "startBarcodeScannerFragment requestCode= " + BARCODE_REQUEST_CODE);

        ScanAction scanAction = new ScanAction();
        scanAction.setTargetFragment(this, BARCODE_REQUEST_CODE);

        startFragment(scanAction, ScanAction.SOURCE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 250:
                // The scanner starts only if the first result is a grant; a denial or an empty
                // result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startBarcodeScanner();
                }
                break;
        }
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    /**
     * Chooses the next step from the voucher's products. With one product, it opens the summary if
     * the product is already in the order, opens its buy screen if the local database knows it,
     * and shows an error otherwise. With several products, one already in the order opens the
     * summary; otherwise the user picks from the known products. With none, a dialog closes and
     * clears the back stack.
     */
    void handleVoucherProduct(CartVoucher voucher) {
        List<de.rendavia.mticket.model.checkout2.CartItem> voucherProducts = voucher.getProducts();
        int size = voucherProducts.size();
        if (size == 1) {
            de.rendavia.mticket.model.checkout2.CartItem voucherProduct = voucherProducts.get(0);
            if (matchesCartProduct(voucherProduct)) {
                showSummaryFragment();
            } else if (isKnownProduct(voucherProduct)) {
                CartItem cartProduct = voucherProduct.getProductIdentifier();
                startBuyTicket(cartProduct);
            } else {
                Resources res = getContext().getResources();
                String message = res.getString(R.string.text_product_voucher_product_not_found_error_message);
                String title = res.getString(R.string.text_product_voucher_dialog_error_title);
                showErrorDialog(title, message);
            }
        } else if (size > 1) {
            int index = 0;
            int markedVoucherIndex = -1;
            // Only whether any product matched matters; the stored index is just compared with -1.
            for (de.rendavia.mticket.model.checkout2.CartItem product : voucherProducts) {
                if (matchesCartProduct(product)) {
                    markedVoucherIndex = index;
                }
                index++;
            }

            if (markedVoucherIndex != -1) {
                showSummaryFragment();
            } else {
                // Only products found in the local database are offered, because their names come
                // from there.
                List<de.rendavia.mticket.model.checkout2.CartItem> selectableVoucherProducts = new ArrayList<>();
                for (de.rendavia.mticket.model.checkout2.CartItem product : voucherProducts) {
                    if (isKnownProduct(product)) {
                        selectableVoucherProducts.add(product);
                    }
                }
                if (selectableVoucherProducts.isEmpty()) {
                    Resources res = getContext().getResources();
                    String message = res.getString(R.string.text_product_voucher_product_not_found_error_message);
                    String title = res.getString(R.string.text_product_voucher_dialog_error_title);
                    showErrorDialog(title, message);
                    return;
                }

                List<String> items = lookupProductNames(selectableVoucherProducts);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getContext().getResources().getString(R.string.text_product_voucher_dialog_choose_product_title));
                builder.setCancelable(true);
                // The same filtered list goes to the listener that built the names, so a row index
                // selects the right product.
                builder.setSingleChoiceItems(adapter, 0, new ProductChoiceListener(this, selectableVoucherProducts));
                builder.create().show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getResources().getString(R.string.text_no_product_voucher_dialog_title));
            builder.setCancelable(true);
            builder.setMessage(getContext().getResources().getString(R.string.text_no_product_voucher_dialog_message));
            builder.setPositiveButton("OK", new DismissAndPopListener(this));
            builder.create().show();
        }
    }

    private List<String> lookupProductNames(List<de.rendavia.mticket.model.checkout2.CartItem> selectableProducts) {
        List<String> names = new ArrayList<>();
        ProductDao productDao = new ProductDao(getContext(), DatabaseProvider.getInstance(getContext()));
        for (de.rendavia.mticket.model.checkout2.CartItem selectableProduct : selectableProducts) {
            // Each name comes from the database row for that product's identifier; the list keeps
            // the input order, which the choice dialog relies on.
            names.add(productDao.findProduct(selectableProduct.getProductIdentifier()).getTicketName());
        }
        return names;
    }

    private boolean matchesCartProduct(de.rendavia.mticket.model.checkout2.CartItem product) {
        CartItem productId = product.getProductIdentifier();
        // Compares against the products of the order being priced, using equals on the product
        // identifiers.
        List<de.rendavia.mticket.model.checkout2.CartItem> requestProducts = getCartPriceRequestBody().getCart().getProducts();
        for (de.rendavia.mticket.model.checkout2.CartItem requestProduct : requestProducts) {
            if (requestProduct.getProductIdentifier().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isKnownProduct(de.rendavia.mticket.model.checkout2.CartItem product) {
        ProductDao productDao = new ProductDao(getContext(), DatabaseProvider.getInstance(getContext()));
        return productDao.findProduct(product.getProductIdentifier()) != null;
    }

    void startBuyTicket(CartItem productIdentifier) {
        ProductFragment productF = new ProductFragment(getConFragment(), productIdentifier, null);
        productF.initArguments().putString("origin", "direct");
        // The back stack is cleared before the product fragment is pushed, so it becomes the only
        // entry.
        mActivity.getFragmentStack().clearBackStack();
        mActivity.getFragmentStack().pushFragment(productF, ProductFragment.TAG);
    }

    final void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DismissListener(this));
        builder.create().show();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the view is torn down.
        ViewUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

}
