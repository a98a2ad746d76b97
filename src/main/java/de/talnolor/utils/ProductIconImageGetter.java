package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import de.talnolor.data.ItinerarySection;

/**
 * Resolves the icons in the html of a section's product line: an img source names an icon.
 */
public class ProductIconImageGetter implements Html.ImageGetter {

    private final Context context;

    /**
     * @param section the section whose product line is shown
     */
    public ProductIconImageGetter(Context context, ItinerarySection section) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = BitmapUtils.getDrawable(context, source);
        if (drawable == null) {
            drawable = new ColorDrawable(0);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
