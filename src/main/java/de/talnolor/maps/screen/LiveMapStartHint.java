package de.talnolor.maps.screen;

import android.support.annotation.Nullable;
import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.maps.pojo.LiveMap;

import es.treenovum.desktop_app.ui.R;

/**
 * The hint shown when a map starts with the live map switched on: tells that the trains are
 * shown with their realtime positions, if the configuration asks for that hint.
 */
public class LiveMapStartHint {

    private final TalnolorActivityHost host;
    @Nullable
    private final LiveMap liveMap;

    public LiveMapStartHint(TalnolorActivityHost host, @Nullable LiveMap liveMap) {
        this.host = host;
        this.liveMap = liveMap;
    }

    public void show() {
        if (liveMap != null && liveMap.getDrawRealtimeHint()) {
            Toast.makeText(host.getContext(), R.string.haf_livemap_ontime, Toast.LENGTH_SHORT).show();
        }
    }
}
