package de.talnolor.ui.planner.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.adapter.ConnectionAdapter;
import de.talnolor.ui.adapter.ItemPosition;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Item click listener for the connection list.
 * Navigates to the connection detail screen when a connection is selected.
 */
class ConnectionItemClickListener implements ItemClickListener {
    final ConnectionOverviewScreen planner;

    ConnectionItemClickListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        if (!(planner.connectionAdapter instanceof ConnectionAdapter)) {
            return;
        }
        ConnectionAdapter adapter = (ConnectionAdapter)planner.connectionAdapter;

        // Keeps only the mask's digits; at least four are needed, or the substring calls throw.
        // Each of digits 1 to 4 flags one tracking class.
        // Ungrouped overviews have no group configuration and track an empty key.
        String group = planner.groupConfiguration != null ? planner.groupConfiguration.getMask().replaceAll("\\D+","") : "0000";

        StringBuilder sb = new StringBuilder();

        if (group.startsWith("1")) {
            sb.append("cl_ov");
            sb.append("#");
        }
        if (group.substring(1,2).equals("1")) {
            sb.append("cl_bike") ;
            sb.append("#");
        }
        if (group.substring(2,3).equals("1")) {
            sb.append("cl_car") ;
            sb.append("#");
        }
        if (group.substring(3,4).equals("1")) {
            sb.append("cl_car_else") ;
        }

        // Example: "1011" gives "cl_ov#cl_car#cl_car_else"; "1100" gives "cl_ov#cl_bike#", trimmed
        // below to "cl_ov#cl_bike"; "0000" gives an empty key.
        String groupKey = sb.toString();

        if (groupKey.endsWith("#")) {
            groupKey= groupKey.substring(0, groupKey.length()-1);
        }

        TrackingManager.trackEvent("tripplanner-overview-result-pressed",
                new TrackingProperty("type", groupKey));

        Itinerary connection = adapter.getConnection(position);
        ConnectionSet groupSet = adapter.getGroupSet(position);
        boolean firstOrLastInGroup = adapter.getPosition(position) == ItemPosition.FIRST || adapter.getPosition(position) == ItemPosition.LAST;

        planner.mapConnection = connection;

        ConnectionDetailsFragment fragment = new ConnectionDetailsFragment(planner.talnolorContext, planner, connection, groupSet, planner.requester, firstOrLastInGroup);
        // The planner must implement ItemPickListener, otherwise this cast throws
        // ClassCastException.
        fragment.setItemPickListener((ItemPickListener) planner);
        planner.talnolorContext.getViewNavigator().navigateTo(fragment, planner, 7);
    }
}
