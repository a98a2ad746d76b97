/*
 * Opens journey details for a clicked entry: entries without details are ignored, others get a
 * details screen built from the fragment's context, its navigation target and the connection's
 * stop.
 */
package de.talnolor.location.stationtable;

import de.talnolor.data.Connection;
import de.talnolor.ui.details.JourneyDetailsScreen;

class StationItemClickListener implements EntryClickListener {
    final StationTableFragment fragment;

    StationItemClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEntryClick(Connection connection) {
        if (!connection.hasDetails()) {
            return;
        }
        JourneyDetailsScreen detailsScreen = new JourneyDetailsScreen(fragment.talnolorContext, fragment.targetFragment, connection, connection.getStop());
        fragment.getViewNavigator().navigate(detailsScreen, null, 7);
    }
}
