/*
 * Handles the server's reply to a cart price request that includes a voucher code, and decides
 * what the voucher screen does next. On success it stores the reply on the fragment and copies the
 * reply's vouchers into the request body. It hides the progress bar and re-enables touch. Then it
 * either shows validation errors or hands the matching voucher to the fragment's product handling.
 * onFinished clears the fragment's reference to the task only if that reference still points at
 * this instance.
 */
package de.rendavia.mticket.buyticket.voucher;

import android.content.Context;
import android.content.res.Resources;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.checkout2.Cart;
import de.rendavia.mticket.model.checkout2.CartVoucher;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rentero.mobile.android.R;

import java.util.List;

/**
 * Runs the voucher price request started by the fragment's proceed button, and works directly on
 * that fragment's fields and methods.
 */
final class CartPriceTask extends RequestTask {
    final ProductVoucherFragment fragment;

    CartPriceTask(ProductVoucherFragment fragment, Context context, SimpleCallback simpleCallback, ResponseCallback responseCallback) {
        super(context, simpleCallback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(Object result) {
        // The result is cast to Checkout, so the request must be one whose response is a Checkout.
        Checkout priceResponse = (Checkout) result;
        fragment.setCartPriceResponse(priceResponse);
        fragment.setCartAuthType(MobileShopSession.getAuthType(fragment.getContext()));

        Cart cartResponse = fragment.getCartPriceResponse().getCart();
        if (cartResponse != null) {
            // Replaces the request body's vouchers with those the server returned, so the voucher
            // lookups below read server data rather than the single code-only voucher added in
            // onClick.
            fragment.getCartPriceRequestBody().getCart().setVouchers(cartResponse.getVouchers());
        }

        // Hides progress and re-enables touch on every success path, before any dialog opens.
        fragment.updateProgressBar(false, "");
        TouchBlocker.enableTouch(fragment.getActivity());

        // Error path: the reply has a cart and its summary holds at least one validation error; a
        // null or empty error list falls to the else branch.
        if (cartResponse != null && !(priceResponse.getCart().getSummary().getErrors() == null || priceResponse.getCart().getSummary().getErrors().size() == 0)) {

            LogCat.e(ProductVoucherFragment.TAG, "handleCartPriceResponse cartResponse.getCart().getSummary().getErrors() != null");

            // there's been an error, handle it
            List<ValidationError> errors = priceResponse.getCart().getSummary().getErrors();

            String errorText = fragment.getContext().getResources().getString(R.string.text_product_voucher_dialog_error_message);
            // A single error shows its own message; two or more errors keep the generic dialog
            // text.
            if (errors.size() == 1) {
                ValidationError error = errors.get(0);
                errorText = error.getErrorMessage();
            }

            String title = fragment.getContext().getResources().getString(R.string.text_product_voucher_dialog_error_title);
            fragment.showErrorDialog(title, errorText);

            // we overrode the request and response earlier, replace with local versions
            fragment.setCartPriceRequestBody(fragment.cartPriceRequestBody);
            fragment.setCartPriceResponse(fragment.cartPriceResponse);
        } else {
            // These are the server's vouchers when the reply carried a cart, because of the copy
            // above.
            List<CartVoucher> responseVouchers = fragment.getCartPriceRequestBody().getCart().getVouchers();
            int size = responseVouchers.size();
            if (size == 1) {
                // Exactly one voucher: it is used regardless of its code.
                fragment.handleVoucherProduct(fragment.getCartPriceRequestBody().getCart().getVouchers().get(0));
            } else if (size > 1) {
                List<CartVoucher> items = fragment.getCartPriceRequestBody().getCart().getVouchers();

                // With several vouchers, only the one whose code equals the text entered before
                // proceeding is used. For example, input "ABC" against vouchers "XYZ" and "ABC"
                // selects the second.
                String voucherCodeToFind = fragment.voucherCode;
                CartVoucher item = null;
                for (CartVoucher voucher : items) {
                    if (voucherCodeToFind.equals(voucher.getCode())) {
                        item = voucher;
                        break;
                    }
                }

                // No voucher matched the entered code, so the generic voucher error is shown.
                if (item != null) {
                    fragment.handleVoucherProduct(item);
                } else {
                    Resources resources = fragment.getContext().getResources();
                    String productErrorText = resources.getString(R.string.text_product_voucher_dialog_error_message);
                    String title = resources.getString(R.string.text_product_voucher_dialog_error_title);

                    fragment.showErrorDialog(title, productErrorText);
                }
            } else if (priceResponse.getCart().getSummary().getErrors() != null) {
                List<ValidationError> errors = priceResponse.getCart().getSummary().getErrors();

                String errorText = fragment.getContext().getResources().getString(R.string.text_product_voucher_dialog_error_message);
                if (errors.size() == 1) {
                    ValidationError error = errors.get(0);
                    errorText = error.getErrorMessage();
                }

                String title = fragment.getContext().getResources().getString(R.string.text_product_voucher_dialog_error_title);
                fragment.showErrorDialog(title, errorText);
            }
        }
    }



    @Override
    protected final void onFinished() {
        // The identity check makes sure a task that is no longer the fragment's current one does
        // not clear a newer task's reference or reset its progress UI.
        if (fragment.priceTask == this) {
            fragment.priceTask = null;
            fragment.updateProgressBar(false, "");
            TouchBlocker.enableTouch(fragment.getActivity());
        }
        super.onFinished();
    }

}
