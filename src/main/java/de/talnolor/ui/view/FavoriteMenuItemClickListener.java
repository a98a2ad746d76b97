/*
 * Applies the choice from the favorite popup menu. Each item id belongs to a save/remove pair for
 * the connection, the start location or the destination location. Save ids set the entry, remove
 * ids clear it, and the owner then shows the toast and refreshes the button.
 */
package de.talnolor.ui.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import es.treenovum.desktop_app.ui.R;

/**
 * Handles clicks on the items in the context menu for the favorites button.
 */
class FavoriteMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final FavoriteClickListener owner;

    FavoriteMenuItemClickListener(FavoriteClickListener favoriteClickListener) {
        this.owner = favoriteClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Only the three save ids set this to true. Every remove id leaves it false, so the same
        // flag serves adding and removing.
        boolean add = false;
        if (itemId == R.id.menu_favorite_save_connection_request || itemId == R.id.menu_favorite_save_start || itemId == R.id.menu_favorite_save_destination) {
            add = true;
        }

        if (itemId == R.id.menu_favorite_save_connection_request || itemId == R.id.menu_favorite_remove_connection_request) {
            de.talnolor.data.history.FavoriteManager.setFavorite(owner.header.connection, add);
        } else if (itemId == R.id.menu_favorite_save_start || itemId == R.id.menu_favorite_remove_start) {
            de.talnolor.data.history.FavoriteManager.setLocationFavorite(owner.header.connection.getStart(), add);
        } else if (itemId == R.id.menu_favorite_save_destination || itemId == R.id.menu_favorite_remove_destination) {
            de.talnolor.data.history.FavoriteManager.setLocationFavorite(owner.header.connection.getDestination(), add);
        } else {
            // Unknown items are reported as not handled and produce no toast or button update.
            return false;
        }

        owner.showFavoriteToast(add);
        return true;
    }
}
