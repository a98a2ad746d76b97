/*
 * A tariff entry row for the simple layout mode. The remark is shown in the price view instead of
 * a buy button, and a tap anywhere on the row selects the entry. Entries that cannot be bought are
 * made unclickable and restyled with an unavailable-cart icon.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import es.treenovum.desktop_app.ui.R;

public class SimpleTariffEntryView extends TariffEntryView {

    protected SimpleTariffEntryView(Context context) {
        super(context);
    }

    @Override
    protected void appendPrice(StringBuilder sb) {
        // Unlike the base class, the price view is never hidden here; a null remark just leaves it
        // empty.
        if (priceView != null) {
            priceView.setText(definition.getRemark());

            // Only the not-buyable case is styled, so a recycled view keeps whatever styling it
            // had before.
            if (!definition.isBuyable()) {
                setClickable(false);

                priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.haf_text_main));
                priceView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.haf_transparent));
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_cart_unavailable), null);
            }

            // Only the remark goes into the accessibility text; a null remark adds nothing.
            if (definition.getRemark() != null) {
                sb.append(definition.getRemark());
                sb.append('.');
            }
        }
    }

    @Override
    public void setTariffClickListener(@NonNull TariffEntrySelectListener listener) {
        // The whole row takes the listener, since this layout has no buy button.
        this.setOnClickListener(new TariffEntryClickListener(this, listener));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.haf_view_tariff_entry_simple;
    }
}
