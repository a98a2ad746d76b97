/*
 * A check box with an optional icon beside its text; its own check changes go to a
 * ProductCheckBoxListener made for it, and the outside listener is kept in a package-visible
 * field.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check box for a product group, with the group's icon beside the name.
 */
public class ProductCheckBox extends AppCompatCheckBox {

    @Nullable
    OnProductCheckedListener checkedListener;

    public ProductCheckBox(Context context) {
        this(context, null);
    }

    public ProductCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new ProductCheckBoxListener(this));
    }

    public void setProductIcon(@Nullable Drawable icon) {
        // Places the icon on the right at its intrinsic size; null removes it.
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    public void setOnProductCheckedListener(@Nullable OnProductCheckedListener listener) {
        this.checkedListener = listener;
    }
}
