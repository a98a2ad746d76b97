/*
 * Reacts to the chosen entry of a favorite's long-press popup menu. Only the delete entry is
 * handled: it asks for confirmation in a MessageDialog, and the FavoriteDeleteConfirmListener does
 * the actual removal.
 */
package de.talnolor.ticketing.favorites;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

class FavoriteMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    final FavoriteLongClickListener parent;

    /**
     * The favorite taken from the adapter at the long-pressed position; the confirm listener reads
     * its key.
     */
    final TicketFavorite favorite;

    FavoriteMenuItemListener(FavoriteLongClickListener _parent, TicketFavorite _favorite)
    {
        parent = _parent;
        favorite = _favorite;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            // This is the only entry handled; it returns true to mark the click as consumed.
            case R.id.fasttrack_button_delete_favorite:

                FavoriteDeleteConfirmListener listener = new FavoriteDeleteConfirmListener(this);
                new MessageDialog(parent.owner.getContext(), listener,
                        parent.owner.getContext().getResources().getString(R.string.haf_ticketlang_fav_ask_del), 0)
                        .show();

                return true;
        }

        // Any other menu id returns false, so the menu framework may handle it elsewhere.
        return false;
    }

}
