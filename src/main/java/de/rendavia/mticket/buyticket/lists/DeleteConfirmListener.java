/*
 * When the delete confirmation's positive button is pressed, removes the favorite from the
 * database and from the fragment's shared list, refreshes the adapter, saves the new order of the
 * remaining favorites and broadcasts the change. Deleting before saveOrder means the order saved
 * never includes the removed favorite.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.DialogInterface;

import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.productdb.FavoriteDao;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FavoritesFragment fragment;
    final Favorite favorite;

    DeleteConfirmListener(FavoritesFragment fragment, Favorite favorite) {
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        fragment.favoriteStore.deleteItem( favorite );
        // The adapter works on this same list, so the deleted row disappears on the notify below.
        fragment.favorites.remove( favorite );
        fragment.adapter.notifyDataSetChanged();
        fragment.saveOrder();
        FavoriteDao.sendChangeBroadcast( fragment.getContext() );
    }
}
