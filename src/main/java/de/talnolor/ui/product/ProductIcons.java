package de.talnolor.ui.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import de.talnolor.data.ItinerarySection;
import de.talnolor.ui.span.IconSpan;
import de.talnolor.utils.BaseRoute;

/**
 * The product icon of a section as text, for sentences that name the product.
 */
public final class ProductIcons {

    private final Context context;
    private final int iconResId;

    private ProductIcons(Context context, int iconResId) {
        this.context = context;
        this.iconResId = iconResId;
    }

    public static ProductIcons create(@NonNull Context context, @NonNull ItinerarySection section) {
        return new ProductIcons(context, new BaseRoute(context, section).getIconResId());
    }

    /**
     * Appends the icon and a space; a product without an icon appends nothing.
     */
    public void appendTo(@NonNull SpannableStringBuilder builder) {
        if (iconResId == 0) {
            return;
        }
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new IconSpan(context, iconResId), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ');
    }
}
