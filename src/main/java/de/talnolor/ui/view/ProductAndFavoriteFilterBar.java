package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link ProductFilterBar} with a favourites toggle after the products. While favourites are
 * selected, -1 is reported instead of a product mask.
 */
public class ProductAndFavoriteFilterBar extends ProductFilterBar {

    boolean favoritesSelected;
    /**
     * Set while the favourites toggle changes the product toggles.
     */
    boolean togglingFavorites;

    public ProductAndFavoriteFilterBar(Context context) {
        super(context);
    }

    public ProductAndFavoriteFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ProductFilterAdapter createAdapter() {
        return new FavoriteProductFilterAdapter(this, true);
    }
}
