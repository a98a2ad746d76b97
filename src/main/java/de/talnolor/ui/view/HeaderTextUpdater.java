/*
 * Runnable that fills the header's text views through ViewUtils: stations, times with their
 * descriptions, duration, changes, products and fare. It then hides the extra info container when
 * none of the fare, changes and products views is visible. After that it calls the header's
 * updateViews and, last of all, sets the content description built by the header, so both run
 * after every text has been set.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class HeaderTextUpdater implements Runnable {
    final ConnectionHeaderView header;

    HeaderTextUpdater(ConnectionHeaderView parent) {
        header = parent;
    }

    @Override
    public void run() {
        ViewUtils.setTextOrHide(header.departureStationView, header.getDepartureStation());

        ViewUtils.setTextWithDescription(header.departureTimeView, header.getDepartureTime(), header.getDepartureTimeDescription());

        ViewUtils.setTextOrHide(header.arrivalStationView, header.getArrivalStation());

        ViewUtils.setTextWithDescription(header.arrivalTimeView, header.getArrivalTime(), header.getArrivalTimeDescription());

        ViewUtils.setTextOrHide(header.durationView, header.getDuration());

        ViewUtils.setTextOrHide(header.changesView, header.getChanges());

        // The extra info container is only visible if at least one of its text
        // views is shown. The views may be missing from the layout.
        ViewUtils.setTextOrHide(header.productsView, header.getProducts());
        ViewUtils.setTextOrHide(header.fareView, header.getFare());
        // This branch only ever hides the container; nothing here makes it visible again.
        if ((header.fareView != null && header.fareView.getVisibility() == View.VISIBLE)
                || (header.changesView != null && header.changesView.getVisibility() == View.VISIBLE)
                || (header.productsView != null && header.productsView.getVisibility() == View.VISIBLE)) {
        } else {
            View c = header.findViewById(R.id.conn_header_ext_info_container);
            if (c != null) {
                c.setVisibility(View.GONE);
            }
        }
        header.updateViews();

        // update the content description
        header.setContentDescription(header.buildContentDescription());
    }
}
