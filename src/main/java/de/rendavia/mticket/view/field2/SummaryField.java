/*
 * Shows a cart line as a read-only row: a label, a formatted total price, and a hint built from
 * name/value parameters. Price, quantity, total and currency are read from the field model's JSON
 * content. When the quantity is above one, the unit price is added on a second line. The row's
 * root view listens for long presses, which subclasses use to offer removal. This class adds
 * nothing to requests and restores no value.
 */
package de.rendavia.mticket.view.field2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.PriceFormatter;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.NameValue;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rentero.mobile.android.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

/**
 * generic object which is a row field. Changeable visual only.
 */
public class SummaryField extends FormField implements View.OnLongClickListener {

    private static final String TAG = "r";

    public SummaryField(final LayoutField hostView) {
        super(hostView);
        // Registering the listener here lets the onLongClick overrides in subclasses receive long
        // presses without setting up anything more.
        getRootView().setOnLongClickListener(this);
    }

    /**
     * set a handler for this widget component
     *
     * @param view
     */
    @Override
    protected void bindWidget(final FieldView view) {
        // nothing to do
    }

    /**
     * A missing or non-primitive element counts as absent: the quantity defaults to 1, and the
     * price and currency become null.
     */
    @Override
    protected final FieldView createWidget(final LayoutInflater inflater, final de.rendavia.mticket.model.cart.LayoutField field) {
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.rentero_layoutfield_summary, getHostView(), false);
        // fill fields
        final TextFieldView fieldView = new TextFieldView(layout);
        fieldView.setLabelText(field.getLabel());

        if (field.getContent() != null) {
            final JsonElement priceElem = field.getContent().get("price");
            final JsonElement quantityElem = field.getContent().get("quantity");
            final JsonElement priceTotalElem = field.getContent().get("price_total");
            final JsonElement currencyElem = field.getContent().get("currency");
            final BigDecimal price = (priceElem instanceof JsonPrimitive) ? ((JsonPrimitive) priceElem).getAsBigDecimal() : null;
            final String currency = (currencyElem instanceof JsonPrimitive) ? ((JsonPrimitive) currencyElem).getAsString() : null;
            int quantity = 1;
            if (quantityElem instanceof JsonPrimitive) {
                quantity = ((JsonPrimitive) quantityElem).getAsInt();
            }
            BigDecimal price_total = (priceTotalElem instanceof JsonPrimitive) ? ((JsonPrimitive) priceTotalElem).getAsBigDecimal() : null;
            // When no total is given, it is derived from the unit price. For example, price 2.50
            // with quantity 3 gives a total of 7.50. Without a currency nothing is shown, since
            // the total can't be formatted.
            if (price_total == null && price != null) {
                price_total = price.multiply(new BigDecimal(quantity));
            }
            if (price_total != null && currency != null) {
                final CharSequence priceVal = PriceFormatter.format(price_total, currency);
                // The unit line is added only when there is more than one unit with a positive
                // unit price. For 7.50 with 3 units, the text becomes the formatted total, then a
                // newline, then "(3 x" plus the formatted unit price and ")".
                if (quantity > 1 && price != null && price.signum() > 0) {
                    // show unit price
                    final String unitVal = PriceFormatter.format(price, currency);
                    final int len1 = priceVal.length();
                    final SpannableString ss = new SpannableString(priceVal + "\n" + '(' + quantity + " x " + unitVal + ')');

                    // Only the total, up to len1, is enlarged. The unit line after it gets the
                    // description color.
                    ss.setSpan(new RelativeSizeSpan(1.18f), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final int color = ViewUtils.resolveThemeColor(getHostContext(), R.attr.rentero_text_color_description);
                    ss.setSpan(new ForegroundColorSpan(color), len1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    fieldView.setValueText(ss);
                } else {
                    fieldView.setValueText(priceVal);
                }
            }
        }

        return fieldView;
    }

    /**
     * Builds one line per parameter as "key: value". Invalid keys or values are left out: a list
     * with ("Zone","A") and a pair whose key is invalid and whose value is "B" gives "Zone: A\nB".
     * It returns null when "parameter" is absent or JSON null, and an empty string for an empty
     * list.
     */
    @Override
    protected final String getHint() {
        String parameterValue = null;
        final JsonObject content = getHostView().getModel().getContent();
        if (content.has("parameter") && !content.get("parameter").isJsonNull()) {
            final Type listType = new ParameterListToken(this).getType();
            final List<NameValue> list = GsonProvider.getGson().fromJson(content.get("parameter"), listType);
            final StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (final NameValue nv : list) {
                if (!first) {
                    sb.append('\n');
                }
                if (!nv.isKeyInvalid()) {
                    sb.append(nv.getKey()).append(':').append(' ');
                }
                if (!nv.isValueInvalid()) {
                    sb.append(nv.getValue());
                }
                first = false;
            }
            parameterValue = sb.toString();
        }
        return parameterValue;
    }

    @Override
    protected final void renderState(final FieldView fieldView, final String text, final int state) {
        // State 1 shows the text as a normal value and clears the error. State 2 shows the text as
        // an error. Any other state only changes the enabled styling below.
        if (state == 1) {
            fieldView.setValueText(text);
            fieldView.setValueColor(ViewUtils.resolveThemeColor(getHostContext(), android.R.attr.textColorPrimary));
            fieldView.showError(null);
            fieldView.setErrorVisibility(View.GONE);
        } else if (state == 2) {
            fieldView.setErrorColor(ViewUtils.resolveThemeColor(getHostContext(), R.attr.rentero_text_color_error));
            fieldView.showError(text);
            fieldView.setErrorVisibility(View.VISIBLE);
        }

        // This runs after the state branch, so a disabled field's value color wins over the
        // primary color set for state 1.
        if (enabled) {
            fieldView.getContainer().setEnabled(true);
            fieldView.setValueColor(ViewUtils.resolveThemeColor(getHostContext(), android.R.attr.textColorPrimary));
        } else {
            fieldView.getContainer().setEnabled(false);
            fieldView.setValueColor(ViewUtils.resolveThemeColor(getHostContext(), R.attr.rentero_text_color_disabled));
        }
    }

    /**
     * The base row consumes no long press. CartProductField and VoucherField override this.
     */
    @Override
    public boolean onLongClick(final View v) {
        // nothing to do
        return false;
    }

    /**
     * Both are final no-ops, so summary rows and their subclasses never write to the request or
     * restore input.
     */
    @Override
    public final void fillRequest(final JsonObject requestObject, final boolean isRealRequest, final boolean force) {
        // not relevant
    }

    @Override
    public final void restoreValue() {
        // not relevant
    }
}
