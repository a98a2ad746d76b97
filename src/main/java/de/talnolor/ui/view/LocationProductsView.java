package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The products that stop at a location, in rows of {@link LocationProductsEntry}s.
 */
public class LocationProductsView extends View {

    /** Entry icons taller than this are scaled down to it. */
    int maxIconHeight;

    public LocationProductsView(Context context) {
        this(context, null);
    }

    public LocationProductsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxIconHeight = Math.round(24 * getResources().getDisplayMetrics().density);
    }
}
