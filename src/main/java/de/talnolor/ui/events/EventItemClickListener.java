/*
 * Opens the details screen for a tapped event row, passing the fragment's host context, its
 * optional map screen and the clicked item view.
 */
package de.talnolor.ui.events;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.ItemClickListener;

class EventItemClickListener implements ItemClickListener {
    final EventOverviewFragment fragment;

    EventItemClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position) {
        EventDetailsScreen.showEventDetails(fragment.talnolorContext, fragment.mapScreen, itemView);
    }
}
