package de.talnolor.ui.text;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import de.talnolor.ui.span.IconSpan;

/**
 * An image in a text, centred on the line.
 */
public class CenteredImageSpan extends IconSpan {

    public CenteredImageSpan(@NonNull Context context, @DrawableRes int iconRes) {
        super(context, iconRes);
    }
}
