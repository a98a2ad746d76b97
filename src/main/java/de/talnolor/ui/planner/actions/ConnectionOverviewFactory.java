package de.talnolor.ui.planner.actions;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.PushItem;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Builds the connection overview (result) screen.
 */
public final class ConnectionOverviewFactory {
    private ConnectionOverviewFactory() {
    }

    /**
     * A push item or a filtered search shows the connections ungrouped.
     */
    public static ConnectionOverviewScreen create(TalnolorActivityHost host, TalnolorFragment parent, PushItem pushItem, boolean filtered) {
        return new ConnectionOverviewScreen(host, parent, pushItem, filtered);
    }
}
