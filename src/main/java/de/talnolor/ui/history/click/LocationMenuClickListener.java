package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;

import es.treenovum.desktop_app.ui.R;

/**
 * Location-history click callback for displaying the context menu, which shows further actions
 * for the selected item (use as start or destination, show departures and arrivals)
 * <p>
 * This listener extends the usual behaviour with an user action menu.
 *
 * @see PopupMenu
 * @see R.menu#haf_history_location_select_menu
 * @see LocationMenuItemListener
 */
public class LocationMenuClickListener extends LocationHistoryClickListener {

    public LocationMenuClickListener(TalnolorActivityHost owner) {
        super(owner);
    }

    @Override
    protected void onLocationClicked(@NonNull View v, GeoLocation selected) {
        // Anchored to the clicked view, so the menu opens at that item.
        PopupMenu menu = new PopupMenu(host.getContext(), v);

        menu.getMenuInflater().inflate(R.menu.haf_history_location_select_menu, menu.getMenu());

        MenuItem showTimetable = menu.getMenu().findItem(R.id.menu_show_departure_arrival);
        // The departure/arrival entry stays visible only for locations of type 1. The null check
        // allows menu resources without that entry.
        if (showTimetable != null && selected.getType() != 1) {
            showTimetable.setVisible(false);
        }

        // Holds this listener so the chosen action can reach host.
        PopupMenu.OnMenuItemClickListener listener = new LocationMenuItemListener(this, selected);

        menu.setOnMenuItemClickListener(listener);

        menu.show();
    }


}
