/*
 * Supplies drawables for img tags while Html renders text: each image source is handed to a new
 * AttributeFormatter, and the drawable it creates is returned at its intrinsic size.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class IconImageGetter implements Html.ImageGetter {

    final Context context;

    IconImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final AttributeFormatter formatter = new AttributeFormatter(this.context, source);

        final Drawable drawable = formatter.createDrawable();

        // Html needs bounds on the drawable; here it keeps its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }
}
