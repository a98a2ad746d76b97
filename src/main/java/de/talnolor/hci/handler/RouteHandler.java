/*
 * Asks the server for its ServerInfo and collects the station names it returns. createRequest
 * sends one ServerInfo frame and asks for stations only when the request includes all. The nested
 * Parser reads every ServerInfo frame into one map from station key to name. It writes that map to
 * the shared ConfigStore before returning it, so each parse replaces what later lookups there see.
 */
package de.talnolor.hci.handler;

import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.request.extras.ExtraRequest;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_ServerInfo;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_ServerInfo;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * What the server tells about itself (ServerInfo): its time, timetable period and the names of its
 * stations by their keys, which go into the ConfigStore.
 */
public class RouteHandler extends HciRequestBuilder {

    public RouteHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    public HCIRequest createRequest(ExtraRequest params) {
        HCIServiceRequest_ServerInfo serverInfo = new HCIServiceRequest_ServerInfo();
        // Stations are requested only when the extra request includes all; otherwise the result
        // has no locations to collect.
        serverInfo.setGetStations(params.isIncludeAll());
        return buildRequest(HCIServiceMethod.SERVER_INFO, serverInfo);
    }

    public Parser getParser() {
        return new Parser();
    }

    public static class Parser {

        /** Stores the station names (by station key) in the ConfigStore and returns them. */
        public Map<String, String> parseResult(HCIResult result) {
            Map<String, String> names = new HashMap<>();
            if (result == null || result.getSvcResL() == null) {
                return names;
            }
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_ServerInfo) {
                    for (HCILocation location : ((HCIServiceResult_ServerInfo) frame.getRes()).getLocL()) {
                        // Locations without a key or a name are skipped. A key that repeats keeps
                        // the name seen last.
                        if (location.getExtId() != null && location.getName() != null) {
                            names.put(location.getExtId(), location.getName());
                        }
                    }
                }
            }
            // A null result returns before this point and stores nothing. Otherwise the map is
            // stored even when it is empty.
            ConfigStore.getInstance().putStationNames(names);
            return names;
        }
    }
}
