/*
 * Maps a clicked item of the my-train popup to the matching MyTrainFragment action for the stop
 * captured when the menu was opened.
 */
package de.talnolor.ui.details;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.data.SectionStop;

import es.treenovum.desktop_app.ui.R;

class MyTrainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final MyTrainMenuCallback callback;
    final SectionStop con;

    MyTrainMenuItemListener(MyTrainMenuCallback callback, SectionStop con) {
        this.callback = callback;
        this.con = con;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Departure and fetcher both open the outgoing board, and arrival and feeder open the
        // incoming one. The fragment adds the journey filter only when feeder/fetcher is enabled.
        if (menuItem.getItemId() == R.id.menu_show_departure ||
                menuItem.getItemId() == R.id.menu_show_fetcher) {
            callback.owner.showConnectionsFrom(con, true);
        } else if (menuItem.getItemId() == R.id.menu_show_arrival ||
                menuItem.getItemId() == R.id.menu_show_feeder) {
            callback.owner.showConnectionsFrom(con, false);
        } else if (menuItem.getItemId() == R.id.menu_take_location_as_start) {
            callback.owner.takeLocationAsStart(con);
        } else if (menuItem.getItemId() == R.id.menu_show_info) {
            callback.owner.showLocationInfo(con);
        } else {
            // Unknown items return false, so the click is reported as not handled.
            return false;
        }
        return true;
    }
}
