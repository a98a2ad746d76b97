/*
 * Handles clicks in the connection popup menu. Save on an existing favourite only shows an erase
 * snackbar with undo, and the actual removal is left to UndoSnackbarCallback when the snackbar
 * closes. Save on a new connection stores it right away with the current time. The tariff entry
 * runs the ticket kept on the ConnectionContextMenu. Any other item returns false and stays
 * unhandled.
 */
package de.talnolor.ui.planner.contextmenu;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class ConnectionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ConnectionContextMenu owner;
    final Itinerary connection;
    final ViewGroup group;

    ConnectionMenuItemListener(ConnectionContextMenu menu, Itinerary conn, ViewGroup parent) {
        owner = menu;
        connection = conn;
        group = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.button_save) {
            TrackingManager.trackEvent("button-save", new TrackingProperty[0]);
            if (FavoriteManager.isFavorite(connection)) {
                Snackbar snackbar = ViewUtils.makeSnackbar((View) group,
                        R.string.haf_toast_connection_erased,
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.haf_undo, new UndoClickListener(this));
                snackbar.setCallback(new UndoSnackbarCallback(this));
                snackbar.show();
            } else {
                CurrentTime time = new CurrentTime();
                FavoriteManager.addFavorite(connection, time);
                ViewUtils.makeSnackbar((View) group, R.string.haf_toast_connection_stored, Snackbar.LENGTH_SHORT)
                        .show();
            }
        } else if (item.getItemId() == R.id.button_show_tariff_list) {
            // Uses the ticket prepared when this menu was built, not one built for the click.
            TariffResolver.performTariffAction(owner.app.getContext(),
                    owner.tariffResult, owner.app.getScreenStack(), owner.app, "tariffcontent-pressed");
        } else {
            return false;
        }
        return true;
    }
}
