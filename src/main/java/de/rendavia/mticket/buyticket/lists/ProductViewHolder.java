package de.rendavia.mticket.buyticket.lists;

import android.widget.TextView;

/**
 * Fixture to make each the list view rows reuse the TextViews
 */
final class ProductViewHolder {
    /**
     * Only top seller rows use this holder; rows in a product block look up their views directly.
     */
    final ProductListAdapter owner;
    public TextView nameView;
    public TextView descriptionView;
    public TextView priceView;

    ProductViewHolder(ProductListAdapter owner) {
        this.owner = owner;
    }
}
