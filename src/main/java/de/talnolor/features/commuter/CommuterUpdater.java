package de.talnolor.features.commuter;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;

/**
 * Keeps the connection of a commuter subscription in step with the connections of a new search:
 * when the new result holds the subscribed connection, the subscription takes its fresh data.
 */
public class CommuterUpdater {

    private final TalnolorActivityHost host;
    private final PushItem pushItem;

    public CommuterUpdater(TalnolorActivityHost host, PushItem pushItem) {
        this.host = host;
        this.pushItem = pushItem;
    }

    public void update(ConnectionSet connections) {
        if (pushItem == null || connections == null || pushItem.getConnection() == null) return;
        String key = pushItem.getConnection().getKey();
        if (key == null) return;
        for (int i = 0; i < connections.size(); i++) {
            Itinerary connection = connections.getConnectionAt(i);
            if (key.equals(connection.getKey())) {
                pushItem.setConnection(connection);
                return;
            }
        }
    }
}
