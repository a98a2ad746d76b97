/*
 * Adds an action row that opens the voucher entry screen for the current cart when its widget is
 * bound, and shows only a label. When the field holds a value, fillRequest appends it as a code
 * object to a JSON array in the outgoing request. The host fragment is reached through the host
 * view's block, and it must be a BaseBuyFragment.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.buyticket.voucher.ProductVoucherFragment;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rentero.mobile.android.R;

/**
 * generic object which is a row field. Changeable visual only.
 */
public class ActionField extends FormField {
    private static final String TAG = "z";

    public ActionField(final LayoutField hostView) {
        super(hostView);
    }

    /**
     * opens the voucher input for the current cart
     *
     * @param view
     */
    @Override
    public final void bindWidget(final FieldView view) {
        // The cart host comes from the enclosing buy fragment, and the cast fails if the block's
        // fragment is of another type. A null host means there is no cart to attach a voucher to,
        // so nothing is opened.
        final CartHost targetFrag = ((BaseBuyFragment) getHostView().getBlock().getFragment()).getConFragment();
        if (targetFrag != null) {
            final ProductVoucherFragment voucherFrag = new ProductVoucherFragment(targetFrag);
            // The arguments are filled before the fragment is handed to the fragment manager, so
            // the voucher screen can read its origin when it starts.
            voucherFrag.initArguments().putString("origin", "direct");
            getHostView().getBlock().getFragment().getEosFragmentManager().showFragment(voucherFrag, ProductVoucherFragment.TAG);
        } else {
            LogCat.e(TAG, "handleIntentUri conFragment == null");
        }
    }

    @Override
    protected final FieldView createWidget(final LayoutInflater inflater, final de.rendavia.mticket.model.cart.LayoutField field) {
        // The row is inflated without being attached, because the widget wrapper places it itself.
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.rentero_layoutfield_default, getHostView(), false);
        // fill fields
        final TextFieldView fieldView = new TextFieldView(layout);
        fieldView.setLabelText(field.getLabel());
        return fieldView;
    }

    @Override
    public final void fillRequest(final JsonObject requestObject, final boolean isRealRequest, final boolean force) {
        // Null or empty values add nothing, so the request gains no empty code entry.
        if (getValue() != null && getValue().length() > 0) {
            final String blockName = getFieldModel().getRequestBlock();
            // Codes share one array per request block, and the array is created on first use. For
            // example, value "ABC" in block "b" gives {"b":[{"code":"ABC"}]}, and a later call
            // appends to that same array. An existing non-array member under that name would make
            // the cast fail.
            JsonArray array = (JsonArray) requestObject.get(blockName);
            if (array == null) {
                array = new JsonArray();
                requestObject.add(blockName, array);
            }
            // add {"code" : VALUE} to array
            final JsonObject codeWrapper = new JsonObject();
            codeWrapper.addProperty("code", getValue());
            array.add(codeWrapper);
        }
    }
}
