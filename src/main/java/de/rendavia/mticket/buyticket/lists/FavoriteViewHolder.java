/*
 * Caches a favorite row's name and description views for recycling.
 */
package de.rendavia.mticket.buyticket.lists;

import android.widget.TextView;

final class FavoriteViewHolder {
    final FavoriteAdapter owner;
    TextView nameView;
    TextView descriptionView;

    FavoriteViewHolder(FavoriteAdapter owner) {
        this.owner = owner;
    }
}
