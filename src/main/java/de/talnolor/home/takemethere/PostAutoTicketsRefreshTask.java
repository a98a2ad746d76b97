/*
 * Rebuilds the ticket adapter's views on the UI thread, one clickable view per stored location,
 * then notifies the pager and updates the module header.
 */
package de.talnolor.home.takemethere;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.view.PostAutoTicketsNearbyView;

import java.util.ArrayList;

class PostAutoTicketsRefreshTask implements Runnable {
    final PostAutoTicketsPagerAdapter adapter;

    PostAutoTicketsRefreshTask(PostAutoTicketsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.views.clear();
        // Iterating a copy keeps the loop off the live vector that PostAutoTicketsApplyTask
        // refills.
        for (GeoLocation location : new ArrayList<>(adapter.locations)) {
            PostAutoTicketsNearbyView view = new PostAutoTicketsNearbyView(adapter.app.getContext());
            view.setData(location);
            view.setOnClickListener(new NearbyTicketsClickListener(adapter, location));
            adapter.views.add(view);
        }
        adapter.notifyDataSetChanged();
        adapter.module.updateHeaderText();
    }
}
