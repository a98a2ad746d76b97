/*
 * Worker task for connection universal links that carry station ids. It shows the wait dialog,
 * then resolves SID, ZID and VID one after another with blocking lookups. Finally it closes the
 * dialog and opens the connection search with the resolved start, destination and via. The map is
 * raw, so its values are cast to String.
 */
package de.talnolor.android;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.utils.AppInfo;
import de.talnolor.data.GeoLocation;

import java.util.HashMap;

class UniversalLinkLoader implements Runnable {
    final UniversalLinkParser parser;
    final HashMap map;
    final TalnolorActivityHost host;
    UniversalLinkLoader(UniversalLinkParser parser, HashMap map, TalnolorActivityHost host) {
        this.parser = parser;

        this.map = map;
        this.host = host;
    }


    @Override
    public void run() {
        // Only posts the dialog; the lookups below start without waiting for it to appear.
        parser.showWaitDialog();

        GeoLocation start = null, dest = null;
        GeoLocation[] vias = null;

        // Each lookup runs synchronously on this thread and gives null when nothing is found, so a
        // missing or unknown id leaves that end unset.
        if (map.containsKey("SID")) {
            start = parser.findStation(parser.activity.getApplicationContext(), (String) map.get("SID"));
        }
        if (map.containsKey("ZID")) {
            dest = parser.findStation(parser.activity.getApplicationContext(), (String) map.get("ZID"));
        }
        // The via is looked up only when the config allows at least one via. The array then has
        // exactly one slot, which may hold null.
        if (map.containsKey("VID") && AppConfig.getInstance().getMaxVias() > 0) {
            vias = new GeoLocation[1];
            vias[0] = parser.findStation(parser.activity.getApplicationContext(), (String) map.get("VID"));
        }

        // the wait dialog is created by a task queued on the main thread; it is dismissed after it there
        AppInfo.postToMainThreadLater(() -> parser.dialog.dismiss());
        // Runs on this worker thread, whereas the other branches of execute open the search on the
        // caller's thread.
        parser.openConnectionSearch(host, parser.activity.getApplicationContext(), map, start, dest, vias);
    }
}
