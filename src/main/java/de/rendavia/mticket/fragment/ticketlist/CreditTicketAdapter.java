/*
 * Binds credits to rows, pairing each credit with the product at the same index of a second list.
 * Name and amount fill the two top texts. The description shows the credit's own text, or, when
 * the product is missing or hidden from the product list, an info badge and a hint about why it
 * cannot be bought. Rows are reused through a CreditRowHolder kept in the view tag.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import android.text.TextUtils;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.Credit;
import de.rentero.mobile.android.R;

import java.util.List;

/**
 * Adapter that handles list of {@link Credit} objects
 */
public final class CreditTicketAdapter extends ArrayAdapter<Credit>
{
    /**
     * Parallel to the credit list: entry i belongs to credit i, may be null, and must exist for
     * every credit position.
     */
    private final List<BaseProduct> metas;
    private final int rowLayout;

    public CreditTicketAdapter(
            final Context context,
            final int layout,
            final List<Credit> tickets,
            final List<BaseProduct> metas)
    {
        super(context, 0, tickets);
        this.metas = metas;
        this.rowLayout = layout;
    }


    @NonNull
    @Override
    public final View getView(final int position, final View convertView, @NonNull final ViewGroup parent)
    {
        final Object tag = convertView == null ? null : convertView.getTag();
        final CreditRowHolder row;
        final View itemView;

        // Any view without a CreditRowHolder tag, including a null convertView, is replaced by a
        // fresh inflation.
        if (!(tag instanceof CreditRowHolder))
        {
            itemView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
            row = new CreditRowHolder(this, itemView);
            itemView.setTag(row);
        }
        else
        {
            itemView = convertView;
            row = (CreditRowHolder)tag;
        }

        final Credit credit = getItem(position);
        final BaseProduct product = metas.get(position);
        row.leftText.setText(credit.getName());
        row.rightText.setText(credit.getAmount());
        CharSequence text = credit.getDescription();

        if (product == null || !product.isVisibleInProductlist())
        {
            CharSequence hintText;
            // A product bought through the timetable gets its own hint; a null product always
            // falls through to the general hint.
            if (product != null && product.isPurchasableViaTimetable())
            {
                hintText = getContext().getText(R.string.rentero_credit_notpurchasable_timetable_hint);
            }
            else
            {
                hintText = getContext().getText(R.string.rentero_credit_notpurchasable_hint);
            }
            // With a hint "Buy online" the text is "(i) Buy online"; the span over indices 0 to 3
            // draws the badge in place of "(i)", keeping the space.
            SpannableString spanText = new SpannableString("(i) " + hintText);


            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.rentero_ic_badge_info);
            int imgWidth = getContext().getResources().getDimensionPixelSize(R.dimen.rentero_text_badge_size);
            d.setBounds(0, 0, imgWidth, imgWidth);
            ImageSpan span = new ImageSpan(d);

            spanText.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            text = spanText;
        }

        // isGraphic is false for empty or blank text, so such a description hides the view instead
        // of leaving a gap.
        if (text != null && TextUtils.isGraphic(text))
        {
            row.descriptionText.setText(text);
            row.descriptionText.setVisibility(View.VISIBLE);
        }
        else
        {
            row.descriptionText.setText("");
            row.descriptionText.setVisibility(View.GONE);
        }

        return itemView;
    }
}
