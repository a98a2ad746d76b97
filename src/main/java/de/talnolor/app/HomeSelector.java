package de.talnolor.app;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.details.SettingsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

/**
 * "Take me home": searches the connections from the current position to the user's home address
 * now. Without a home address the settings are opened, where the user sets one.
 */
public class HomeSelector {

    private final TalnolorActivityHost host;
    private final TalnolorFragment screen;

    public HomeSelector(TalnolorActivityHost host, TalnolorFragment screen) {
        this.host = host;
        this.screen = screen;
    }

    public void searchFromHome() {
        GeoLocation home = AppPreferences.getInstance().getHomeLocation();
        if (home == null) {
            host.getScreenStack().replaceScreen(new SettingsFragment(screen), screen, 7);
            return;
        }
        GeoLocation start = new GeoLocation();
        start.setType(98);
        ConnectionRequest request = new ConnectionRequestBuilder().build();
        request.setOrigin(start);
        request.setDestination(home);
        request.setTime(new CurrentTime());
        ConnectionRequestScreen.show(host.getScreenStack(), host, request, true);
    }
}
