package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain row of products, each a {@link SimpleProductsItem} with an optional icon before its
 * label.
 */
public class SimpleProductsView extends View {

    /** Whether the items show their icons; their offsets leave room for them only then. */
    boolean showIcons = true;
    /** The space before each icon but the first. */
    int iconSpacing;

    public SimpleProductsView(Context context) {
        this(context, null);
    }

    public SimpleProductsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        iconSpacing = Math.round(4 * getResources().getDisplayMetrics().density);
    }
}
