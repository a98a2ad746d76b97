/*
 * Opens the details screen for one planned connection when its row is tapped.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.Itinerary;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

class PlannedConnectionClickListener implements View.OnClickListener {
    final HomeModulePlannedConnectionsView moduleView;
    final Itinerary connection;
    final PlannedConnectionItemsView itemView;

    PlannedConnectionClickListener(PlannedConnectionItemsView itemView, HomeModulePlannedConnectionsView moduleView, Itinerary connection) {
        this.itemView = itemView;
        this.moduleView = moduleView;
        this.connection = connection;
    }

    @Override
    public void onClick(View view) {
        // The press is tracked first, then details for the stored connection are pushed onto the
        // host's screen stack above the module's parent fragment under the "home" tag.
        itemView.moduleView.trackModulePressed();
        ConnectionDetailsFragment fragment = new ConnectionDetailsFragment(itemView.moduleView.host, itemView.moduleView.parentFragment, connection, null, null, false);
        itemView.moduleView.host.getScreenStack().startFragmentWithTag(fragment, itemView.moduleView.parentFragment, "home", 7);
    }
}
