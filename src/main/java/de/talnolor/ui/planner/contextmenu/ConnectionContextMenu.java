/*
 * Builds and shows the popup menu for a long-pressed connection. The inflated menu is adjusted for
 * the connection's favourite state and tariff, and it is shown only if some item is still visible;
 * clicks go to a ConnectionMenuItemListener. The tariff ticket built while adjusting is kept in
 * tariffResult for the listener, so every opening overwrites it.
 */
package de.talnolor.ui.planner.contextmenu;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.TariffTicket;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tariff.TariffListBuilder;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.ui.adapter.ConnectionAdapter;
import de.talnolor.ui.view.ItemLongClickListener;

import es.treenovum.desktop_app.ui.R;

/**
 * Handles long click menu (long press click) for connection list by showing a context menu vien a PopupMenu.
 */
public class ConnectionContextMenu implements ItemLongClickListener {
    TalnolorActivityHost app;
    private TalnolorFragment screen;
    private ConnectionAdapter adapter;
    private ConnectionRequest request;
    /**
     * The ticket from the most recent menu build, which ConnectionMenuItemListener reads when the
     * tariff entry is chosen.
     */
    TariffTicket tariffResult;

    public ConnectionContextMenu(TalnolorActivityHost app, TalnolorFragment screen, ConnectionAdapter adapter,
                                 ConnectionRequest request) {
        this.app = app;
        this.screen = screen;
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, int position) {
        showMenu(parent, view, adapter.getConnection(position));
        // Always reports the long click as consumed, even when no menu ends up shown.
        return true;
    }

    private void showMenu(ViewGroup parent, View anchorView, final Itinerary connection) {
        PopupMenu popupMenu = new PopupMenu(app.getContext(), anchorView);
        Menu menu = popupMenu.getMenu();
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.haf_connection_longclick_menu, menu);
        updateMenu(menu, connection);
        // If updateMenu hid every item, nothing is shown and no click listener is attached.
        if (menu.hasVisibleItems()) {
            popupMenu.setOnMenuItemClickListener(new ConnectionMenuItemListener(this, connection, parent));
            popupMenu.show();
        }
    }

    private void updateMenu(Menu menu, Itinerary connection) {
        MenuItem saveItem = menu.findItem(R.id.button_save);
        if (saveItem != null) {
            // The save entry reads as remove for a connection that is already a favourite, and as
            // save otherwise.
            saveItem.setTitle(FavoriteManager.isFavorite(connection)
                    ? R.string.haf_favorite_remove_connection_request
                    : R.string.haf_favorite_save_connection_request);
        }
        MenuItem tariffItem = menu.findItem(R.id.button_show_tariff_list);
        if (tariffItem != null) {
            TariffListBuilder tariffListBuilder = new TariffListBuilder();
            tariffResult = tariffListBuilder.buildTariffs(
                    app.getContext(), app.getScreenStack(), connection.getJourneyData(), true, connection.getKey())
                    .getTicket();
            // The tariff entry stays only for a ticket whose type TariffResolver treats as an
            // action. That ticket is prepared with the connection and request before its title is
            // used; any other result hides the entry.
            if (tariffResult != null && TariffResolver.isActionType(tariffResult.getType())) {
                tariffResult.prepare(connection, request);
                tariffItem.setTitle(tariffResult.getTitle());
            } else {
                tariffItem.setVisible(false);
            }
        }
    }

}
