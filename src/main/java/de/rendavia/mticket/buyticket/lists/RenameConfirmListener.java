/*
 * When the rename dialog's positive button is pressed, takes the name from the edit field, stores
 * it on the favorite and updates it in the database. The favorite is then put back at its drop
 * position in the shared list, the adapter is notified and a favorites change is broadcast.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.DialogInterface;
import android.widget.EditText;

import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.productdb.FavoriteDao;

final class RenameConfirmListener implements DialogInterface.OnClickListener {
    final FavoritesFragment fragment;
    final Favorite favorite;
    final EditText nameInput;
    final int position;

    RenameConfirmListener(FavoritesFragment fragment, Favorite favorite, EditText nameInput, int position) {
        this.fragment = fragment;
        this.favorite = favorite;
        this.nameInput = nameInput;
        this.position = position;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        favorite.setFavoriteName( nameInput.getText().toString() );
        fragment.favoriteStore.update( favorite );
        // The position was captured when the dialog opened, so it must still match the favorite's
        // place in the list.
        fragment.favorites.set( position, favorite );
        fragment.adapter.notifyDataSetChanged();
        FavoriteDao.sendChangeBroadcast( fragment.getContext() );
    }
}
