/*
 * Stop click handler for MyTrainFragment. It inflates the my-train actions menu, prunes items
 * according to the app configuration and the stop's times, and hands clicks to
 * MyTrainMenuItemListener together with the clicked stop.
 */
package de.talnolor.ui.details;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.SectionStop;

import es.treenovum.desktop_app.ui.R;

class MyTrainMenuCallback implements StopClickListener {

    final MyTrainFragment owner;

    MyTrainMenuCallback(MyTrainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStopClick(SectionStop con, View v) {
        PopupMenu popup = new PopupMenu(owner.getContext(), v);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.haf_mytrain_actions, popup.getMenu());
        // Only one variant survives: the single station-info item, or the separate departure and
        // arrival items.
        if (AppConfig.getInstance().showStationInfoInMenu()) {
            popup.getMenu().removeItem(R.id.menu_show_departure);
            popup.getMenu().removeItem(R.id.menu_show_arrival);
        } else {
            popup.getMenu().removeItem(R.id.menu_show_info);
        }
        if (AppConfig.getInstance().hideTakeLocationAsStart()) {
            popup.getMenu().removeItem(R.id.menu_take_location_as_start);
        }
        // With feeder/fetcher on, each side keeps one of its two items. A stop with arrival -1
        // loses feeder, and otherwise feeder replaces arrival; departures work the same way with
        // fetcher. When station info is shown, arrival and departure are already gone.
        if (MainConfig.getInstance().isFeederFetcherEnabled()) {
            if (con.getArrivalTime() == -1) {
                popup.getMenu().removeItem(R.id.menu_show_feeder);
            } else {
                popup.getMenu().removeItem(R.id.menu_show_arrival);
            }

            if (con.getDepartureTime() == -1) {
                popup.getMenu().removeItem(R.id.menu_show_fetcher);
            } else {
                popup.getMenu().removeItem(R.id.menu_show_departure);
            }
        } else {
            popup.getMenu().removeItem(R.id.menu_show_feeder);
            popup.getMenu().removeItem(R.id.menu_show_fetcher);
        }

        // A new item listener captures this stop, so each popup acts on the stop that opened it.
        popup.setOnMenuItemClickListener(new MyTrainMenuItemListener(this, con));
        popup.show();
    }
}
