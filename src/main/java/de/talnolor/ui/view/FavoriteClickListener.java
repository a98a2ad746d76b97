/*
 * Handles clicks on the favorite button of a connection overview header. AppConfig decides whether
 * a click toggles the connection favorite directly or opens a popup menu that can save or remove
 * the connection, its start and its destination separately. The popup's item clicks go to
 * FavoriteMenuItemClickListener, which calls back into showFavoriteToast. Both paths end there,
 * and that method also asks the header to redraw its favorite button.
 */
package de.talnolor.ui.view;

import android.support.annotation.IdRes;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Handles user interaction on the favorite button. Shows a context menu or toggles
 * the favorite depending on configuration.
 */
class FavoriteClickListener implements View.OnClickListener {
    final ConnectionOverviewHeaderView header;

    FavoriteClickListener(ConnectionOverviewHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // The flag defaults to false when it is not configured, so a plain toggle is the default
        // behaviour.
        if (AppConfig.getInstance().getBoolean("OVERVIEW_SHOW_FAVORITE_MENU", false)) {
            showFavoriteMenu(view);
        } else {
            toggleFavorite();
        }
    }

    /**
     * Flips the header's cached favorite flag first and stores the new value, so the stored state
     * and the flag stay in step. For example, a header showing true becomes false and the
     * connection is removed.
     */
    private void toggleFavorite() {
        header.favorite = !header.favorite;
        de.talnolor.data.history.FavoriteManager.setFavorite(header.connection, header.favorite);
        showFavoriteToast(header.favorite);
    }

    /**
     * Reads the current favorite state of the connection and both locations before inflating, so
     * each row offers only the action that applies.
     */
    private void showFavoriteMenu(View anchorView) {
        boolean connectionFavorite = de.talnolor.data.history.FavoriteManager.isFavorite(header.connection);
        boolean stationStartFavorite = de.talnolor.data.history.FavoriteManager.isLocationFavorite(header.connection.getStart());
        boolean stationDestFavorite = de.talnolor.data.history.FavoriteManager.isLocationFavorite(header.connection.getDestination());

        PopupMenu popupMenu = new PopupMenu(header.getContext(), anchorView);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.haf_connection_favorite_button_menu, menu);
        updateMenuItem(popupMenu, connectionFavorite, R.id.menu_favorite_save_connection_request, R.id.menu_favorite_remove_connection_request);
        updateMenuItem(popupMenu, stationStartFavorite, R.id.menu_favorite_save_start, R.id.menu_favorite_remove_start);
        updateMenuItem(popupMenu, stationDestFavorite, R.id.menu_favorite_save_destination, R.id.menu_favorite_remove_destination);
        popupMenu.setOnMenuItemClickListener(new FavoriteMenuItemClickListener(this));
        popupMenu.show();
    }

    /**
     * Hides the item that would have no effect: the save item if the entry is already a favorite,
     * otherwise the remove item. A missing id is ignored.
     */
    private void updateMenuItem(PopupMenu popupMenu, boolean isFavoriteAlready, @IdRes int saveFavoriteId, @IdRes int removeFavoriteId) {
        Menu menu = popupMenu.getMenu();
        int itemId = isFavoriteAlready ? saveFavoriteId : removeFavoriteId;
        MenuItem menuItem = menu.findItem(itemId);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    /**
     * Shared by both the toggle and the menu path. After the toast, the header refreshes its
     * button so the icon matches the new state.
     */
    void showFavoriteToast(boolean added) {
        String text = added ? header.getContext().getString(R.string.haf_toast_favorite_added) : header.getContext().getString(R.string.haf_toast_favorite_removed);
        ViewUtils.showToast(header.getContext(), text, false);
        header.updateFavoriteButton();
    }
}
