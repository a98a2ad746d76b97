package de.talnolor.maps.screen;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.overlay.LiveMapSettings;
import de.talnolor.maps.overlay.MapConfig;

/**
 * The live map part of a map screen: opens the live map settings of the screen.
 */
public class LiveMapPanel {

    final TalnolorActivityHost host;
    final BasicMapScreen mapScreen;
    final LiveMapSettings settings;
    final LiveMapManager manager;
    final MapConfig mapConfig;

    public LiveMapPanel(TalnolorActivityHost host, BasicMapScreen mapScreen, LiveMapSettings settings,
                        LiveMapManager manager, MapConfig mapConfig) {
        this.host = host;
        this.mapScreen = mapScreen;
        this.settings = settings;
        this.manager = manager;
        this.mapConfig = mapConfig;
    }
}
