/*
 * Handles a tap on a row's star. The row toggles its saved state, then the star is redrawn from
 * the item's isFavorite() so it shows the state after the toggle.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener
{

    final HistoryItemView itemView;

    FavoriteClickListener(HistoryItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v)
    {
        itemView.toggleFavorite(itemView.favoriteView.getFavoriteButton());
        if (itemView.favoriteView != null)
        {
            itemView.favoriteView.setFavorite(itemView.item.isFavorite());
        }
    }

}
