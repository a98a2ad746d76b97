/*
 * Opens the details of a connection picked from the trip history. Each click sends a tracking
 * event and wraps the clicked itinerary in a new details screen that is handed the current screen.
 * It then replaces that screen in the host's stack. Only on tablets is an update of the new screen
 * requested at once.
 */
package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.history.adapter.OnItemClickListener;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.utils.AppInfo;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * Click callback for selecting a connection from the history.
 *
 * @see OnItemClickListener
 */
public class ConnectionHistoryClickListener implements OnItemClickListener<Itinerary> {

    private TalnolorActivityHost host;

    public ConnectionHistoryClickListener(TalnolorActivityHost owner) {
        this.host = owner;
    }

    @Override
    public void onItemClick(@NonNull View v, @NonNull HistoryItem<Itinerary> selected) {
        TrackingManager.trackEvent("mytrips-selected", new TrackingProperty[0]);
        Itinerary connection = selected.getItem();

        // The top screen is read once and used twice: it goes to the details screen's constructor
        // and is the screen replaced afterwards.
        TalnolorFragment currentScreen = host.getScreenStack().peekScreen(true);

        ConnectionDetailsFragment connectionDetails = new ConnectionDetailsFragment(
                host, currentScreen, connection, null,
                ConnectionSearchFactory.create(host.getContext(), null), false);
        host.getScreenStack().replaceScreen(connectionDetails, currentScreen, 7);

        // On tablets the details are shown without a loading screen
        if (AppInfo.isTablet(host.getContext())) {
            connectionDetails.requestUpdate();
        }
    }

}
