package de.talnolor.ui.planner.actions;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Builds the unified planner: the request inputs on top of a connection overview.
 */
public final class PlannerFactory {
    private PlannerFactory() {
    }

    public static CombinedResultFragment create(TalnolorActivityHost host, TalnolorFragment origin, PushItem pushItem, ConnectionRequest request) {
        ConnectionOverviewScreen overview = ConnectionOverviewFactory.create(host, origin, pushItem, false);
        // The inputs above already show the request, so the overview's own header is hidden.
        overview.setListHeaderHidden(true);
        CombinedResultFragment planner = new CombinedResultFragment(host, origin, overview);
        if (request != null) {
            planner.setInputRequest(request);
        }
        return planner;
    }
}
