package de.talnolor.ui.flyout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import de.talnolor.ui.span.IconSpan;

/**
 * An icon span for the direction arrows of texts.
 */
public class FlyoutManager extends IconSpan {

    public FlyoutManager(@NonNull Context context, @DrawableRes int iconRes) {
        super(context, iconRes);
    }
}
