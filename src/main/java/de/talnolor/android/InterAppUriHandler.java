/*
 * Turns an incoming Uri into in-app navigation: the mobility map, a connection search or a
 * departure board. The create method picks a concrete subclass by comparing the Uri scheme with a
 * string resource. Subclasses implement execute and getBitmaskKey. parseQueryParams flattens the
 * query into a map, and the parse helpers turn that map into GeoLocation, via array and
 * CurrentTime values. The open methods put those values into request objects and then show a
 * screen.
 */
package de.talnolor.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.CurrentPositionResolver;
import de.talnolor.utils.TextFormatter;
import es.treenovum.desktop_app.ui.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class InterAppUriHandler {

    protected static final Pattern EQUALS_PATTERN = Pattern.compile("=");

    protected Uri uri;

    protected TalnolorActivityHost app;

    /**
     * openDepartureBoard takes its application context from this field. The other open methods
     * receive their context or activity as arguments.
     */
    protected Activity activity;

    protected AppServices navigator;

    /**
     * Names the query parameter that openConnectionSearch reads as the integer service bitmask.
     * Each subclass supplies its own key.
     */
    protected abstract String getBitmaskKey();

    /**
     * Maps every query parameter name to its first value. An empty value is stored as null, so
     * containsKey still reports the parameter while get returns null and the "1".equals checks
     * fail.
     */
    protected static HashMap<String, String> parseQueryParams(Uri uri) {
        HashMap<String, String> values = new HashMap<>();
        for (String param : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(param);
            if (TextUtils.isEmpty(value)) {
                values.put(param, null);
            } else {
                values.put(param, value);
            }
        }
        return values;
    }

    /**
     * Creates the handler that fits the scheme of the given Uri.
     *
     * @param activity  the current Activity
     * @param talnolor     the current TalnolorActivityHost
     * @param navigator the app services
     * @param uri       the Uri
     * @return a new handler for the given Uri
     */
    public static InterAppUriHandler create(Activity activity, TalnolorActivityHost talnolor, AppServices navigator, Uri uri) {
        // Uris whose scheme equals the haf_inter_app_scheme resource get an InterAppParser. Every
        // other scheme gets a UniversalLinkParser.
        if(uri.getScheme().equals(activity.getResources().getString(R.string.haf_inter_app_scheme))) {
            return new InterAppParser(activity, talnolor, navigator, uri);
        }
        else {
            return new UniversalLinkParser(activity, talnolor, navigator, uri);
        }
    }

    public abstract boolean execute();

    /**
     * Builds the start from either a named stop or coordinates, and S takes precedence over
     * SKOORD. The coordinate branch is skipped when AppConfig disables coordinate input, and the
     * result is null when neither branch applies.
     */
    protected GeoLocation parseStart(Context context, HashMap<String, String> params) {
        GeoLocation result = null;
        if (params.containsKey("S")) {
            String name = params.get("S");
            int locType = 1;
            // SADR is tested before SPOI, so when both are "1" the type is 2. Without either the
            // type stays 1.
            if ("1".equals(params.get("SADR"))) {
                locType = 2;
            } else if ("1".equals(params.get("SPOI"))) {
                locType = 3;
            }
            result = new GeoLocation(name);
            result.setId(params.get("SID"));
            result.setType(locType);
            // A named start carries only a name and an optional id, so it is marked as needing
            // refinement.
            result.setRefineNeeded(true);
        } else if ("1".equals(params.get("SKOORD")) && !AppConfig.getInstance().isCoordinateInputDisabled()) {
            int coordX = Integer.parseInt(params.get("SX"));
            int coordY = Integer.parseInt(params.get("SY"));
            String startName;
            if(params.containsKey("SNAME")) {
                startName = params.get("SNAME");
            }
            else {
                // Without SNAME the name is the formatted point. GeoPoint takes (SY, SX), so
                // SX=7000000 and SY=50000000 become GeoPoint(50000000, 7000000).
                startName = TextFormatter.formatGeoPoint(context, new GeoPoint(coordY, coordX));
            }
            result = new GeoLocation(startName);
            result.setX(coordX);
            result.setY(coordY);
            result.setType(4);
        }
        return result;
    }

    /**
     * Same rules as parseStart with the Z-prefixed keys: Z beats ZKOORD, ZADR is checked before
     * ZPOI, and the name is ZNAME or the formatted point.
     */
    protected GeoLocation parseDestination(Context context, HashMap<String, String> params) {
        GeoLocation result = null;
        if (params.containsKey("Z")) {
            String name = params.get("Z");
            int locType = 1;
            if ("1".equals(params.get("ZADR"))) {
                locType = 2;
            } else if ("1".equals(params.get("ZPOI"))) {
                locType = 3;
            }

            result = new GeoLocation(name);
            result.setId(params.get("ZID"));
            result.setType(locType);
            result.setRefineNeeded(true);
        } else if ("1".equals(params.get("ZKOORD")) && !AppConfig.getInstance().isCoordinateInputDisabled()) {
            int coordX = Integer.parseInt(params.get("ZX"));
            int coordY = Integer.parseInt(params.get("ZY"));
            String destName;
            if(params.containsKey("ZNAME")) {
                destName = params.get("ZNAME");
            }
            else {
                destName = TextFormatter.formatGeoPoint(context, new GeoPoint(coordY, coordX));
            }
            result = new GeoLocation(destName);
            result.setX(coordX);
            result.setY(coordY);
            result.setType(4);
        }
        return result;
    }

    /**
     * Fills the caller's array in place and returns it. A single V goes to slot 0; otherwise V1,
     * V2 and so on go into slots 0, 1 and so on until a number is missing or the count passes the
     * AppConfig maximum. With V1, V2 and V4 and a maximum of 5, slots 0 and 1 are filled and V4 is
     * ignored. The array must hold at least getMaxViaCount entries.
     */
    protected GeoLocation[] parseVia(Context context, HashMap<String, String> params, GeoLocation[] vias) {
        if (params.containsKey("V")) {
            String name = params.get("V");
            vias[0] = new GeoLocation(name);
            vias[0].setRefineNeeded(true);
        } else if (params.containsKey("V1")) {
            int i = 1;
            do {
                String name = params.get("V" + i);
                vias[i - 1] = new GeoLocation(name);
                vias[i - 1].setRefineNeeded(true);
                i++;
            } while (params.containsKey("V" + i) && i <= AppConfig.getInstance().getMaxViaCount());
        }

        return vias;
    }

    protected boolean openMobilityMap(final Activity activity, final TalnolorActivityHost talnolor, AppServices navigator,
            HashMap<String, String> params) {
        String[] stackNames = talnolor.getContext().getResources().getStringArray(R.array.haf_nav_stacknames);
        boolean mapAllowed = false;
        // The map is allowed only if some navigation stack is named mobilitymap. The loop ORs the
        // check over all names.
        for (int i = 0; i < stackNames.length; i++) {
            mapAllowed |= "mobilitymap".equals(stackNames[i]);
        }
        if (!mapAllowed) {
            // The toast goes through AppInfo.runOnUiThread, and the method reports false.
            AppInfo.runOnUiThread(new ShowNoMapToast(this, talnolor));
            return false;
        }

        GeoLocation location;
        // A one-element array lets SingleResultCallback hand the resolved location back to this
        // method.
        final GeoLocation[] answer = new GeoLocation[1];
        if (params.containsKey("X") && params.containsKey("Y")) {
            // Y is the latitude and X the longitude. GeoLocation takes them in the order (name, lng,
            // lat).
            int lat = Integer.parseInt(params.get("Y"));
            int lng = Integer.parseInt(params.get("X"));
            String locationName = talnolor.getContext().getString(R.string.haf_current_position);
            // NAME, when present, replaces the haf_current_position label.
            locationName = params.containsKey("NAME") ? params.get("NAME") : locationName;
            answer[0] = new GeoLocation(locationName, lng, lat);
            answer[0].setType(3);
            answer[0].setPositionFixed(true);
        } else {
            // Without X and Y, a placeholder of type 98 is stored, and the synchronous,
            // non-interactive resolver may replace it through the callback. Because the
            // placeholder is non-null, the null check below fails only if the callback stores
            // null.
            answer[0] = new GeoLocation();
            answer[0].setType(98);
            new CurrentPositionResolver(activity, navigator, null, new SingleResultCallback(this, answer), 0)
                    .setInteractive(false).setSynchronous(true).run();
        }

        location = answer[0];

        if (location != null) {
            talnolor.getScreenStack().selectStack("mobilitymap", false);
            BasicMapScreen map = new BasicMapScreen("mobilitymap", talnolor, null);
            // The map bounds are set to the single chosen point.
            map.setMapOptions(new MapOptions().setBounds(new GeoPoint[] { location.getGeoPoint() }));
            talnolor.getScreenStack().showScreen(map, null, "mobilitymap", 12);
            return true;
        } else {
            AppInfo.runOnUiThread(new ShowNoPositionToast(this, talnolor));
            return false;
        }
    }

    /**
     * Start, destination and vias passed in are kept; only the null ones are parsed from params,
     * and vias only when AppConfig allows at least one. The remaining params set time, direction,
     * services, journey flags, minimum change time and search mode on the request. It always
     * returns true.
     */
    protected boolean openConnectionSearch(TalnolorActivityHost app, Context context, HashMap<String, String> params, @Nullable GeoLocation start,
            @Nullable GeoLocation destination, @Nullable GeoLocation[] vias) {
        if (destination == null) {
            destination = parseDestination(context, params);
        }
        if (start == null) {
            start = parseStart(context, params);
        }
        if (vias == null && AppConfig.getInstance().getMaxViaCount() > 0) {
            vias = parseVia(context, params, new GeoLocation[AppConfig.getInstance().getMaxViaCount()]);
        }
        String svcBitmask = null;
        if (params.containsKey(getBitmaskKey())) {
            int bitmask = Integer.valueOf(params.get(getBitmaskKey()));
            // 14 bits as "0"/"1" characters, least significant bit first
            svcBitmask = "";
            // Worked example: 5 gives "10100000000000". Bits above the fourteenth are dropped.
            for (int i = 0; i < 14; i++) {
                svcBitmask += bitmask & 1;
                bitmask /= 2;
            }
        }
        boolean bike = false;
        boolean direct = false;
        boolean wheelchairAccess = false;
        boolean travelElite = false;
        if (params.containsKey("journeyOptions")) {
            // Bits: 1 is direct, 2 is bike, 4 is wheelchair and 8 is lowCost. For example, 6 sets
            // only bike and wheelchair.
            int options = Integer.valueOf(params.get("journeyOptions"));
            bike = (options & 2) != 0;
            direct = (options & 1) != 0;
            wheelchairAccess = (options & 4) != 0;
            travelElite = (options & 8) != 0;
        }
        // -1 marks the parameter as absent, so no minChangeTime option is set.
        int minChangeTime = -1;
        if (params.containsKey("minChangeTime")) {
            minChangeTime = Integer.valueOf(params.get("minChangeTime"));
        }
        CurrentTime time = parseDateTime(params);
        boolean departure = true;
        // Only the exact value arrive selects arrival; any other value keeps departure.
        if (params.containsKey("timeSel") && "arrive".equals(params.get("timeSel"))) {
            departure = false;
        }
        int mode = 0;
        if (params.containsKey("mode")) {
            try {
                mode = Integer.parseInt(params.get("mode"));
            } catch (Exception ex) {
                mode = 0;
            }
        }
        // The search starts only when the start key is present and both endpoints were resolved.
        boolean startSearch = !params.containsKey("start") || destination == null || start == null ? false : true;

        GeoLocation[] emptyVias = new GeoLocation[AppConfig.getInstance().getMaxViaCount()];
        ConnectionRequest searchRequest = new ConnectionRequest(start, destination, time);
        searchRequest.setDeparture(departure);
        // Every via slot up to the configured maximum is cleared first, then the given vias are
        // copied over it. Slots beyond the vias array therefore stay null.
        for (int i = 0; i < emptyVias.length; i++) {
            emptyVias[i] = null;
            searchRequest.setVia(i, emptyVias[i]);
        }
        if (vias != null) {
            for (int i = 0; i < vias.length; i++) {
                searchRequest.setVia(i, vias[i]);
            }
        }
        searchRequest.setServiceBitmask(svcBitmask);
        if (minChangeTime != -1) {
            searchRequest.setOption("minChangeTime", Integer.valueOf(minChangeTime));
        }
        searchRequest.setBike(bike);
        searchRequest.setOption("directConnection", Boolean.valueOf(direct));
        searchRequest.setOption("wheelchair", Boolean.valueOf(wheelchairAccess));
        searchRequest.setOption("lowCost", Boolean.valueOf(travelElite));
        // Mode 1 sets offline-only search and mode 2 forces online. Mode 0 and other values change
        // neither setting.
        if (mode == 1) {
            searchRequest.setSearchMode(TalnolorDataTypes.SearchMode.OFFLINE_ONLY);
        }
        searchRequest.setForceOnline(mode == 2);
        ConnectionRequestScreen.show(app.getScreenStack(), app, searchRequest, true, null, startSearch, false);
        return true;
    }

    protected boolean openDepartureBoard(TalnolorActivityHost app, HashMap<String, String> params) {
        // The context comes from the activity field, not from app, so that field must be set
        // before this call.
        GeoLocation station = parseInput(activity.getApplicationContext(), params);
        CurrentTime time = parseDateTime(params);
        boolean departure = true;
        if (params.containsKey("boardType") && "arr".equals(params.get("boardType"))) {
            departure = false;
        }
        // By operator precedence this means start && (input || stationId). stationId only enables
        // the search, while the station itself comes from input alone.
        boolean startSearch = !params.containsKey("start") || !params.containsKey("input")
                && !params.containsKey("stationId") ? false : true;
        StationBoardRequest searchRequest = new StationBoardRequest(station, time,
                departure);
        app.getScreenStack().selectStack("departure", false);
        LocationRequests.start(app.getActivity(), app.getScreenStack(), app
                .getSearchRequester(), searchRequest, true, false,
                startSearch);
        return true;
    }

    /**
     * Returns a type 1 location from input and inputID, marked as needing refinement, or null when
     * input is absent.
     */
    protected GeoLocation parseInput(Context context, Map<String, String> params) {
        GeoLocation result = null;
        if (params.containsKey("input")) {
            String name = params.get("input");
            result = new GeoLocation(name);
            result.setId(params.get("inputID"));
            result.setType(1);
            result.setRefineNeeded(true);
        }
        return result;
    }

    /**
     * Starts from a new CurrentTime and overrides only the fields given. The date is
     * day.month.year: "5.3.24" sets day 5, Calendar month 2 (zero-based) and year 2024, since
     * years below 100 get 2000 added. The time is hour:minute, so "14:30" sets hour 14 and minute
     * 30.
     */
    protected CurrentTime parseDateTime(HashMap<String, String> params) {
        CurrentTime result = new CurrentTime();

        if (params.containsKey("date")) {
            String[] date = params.get("date").split("\\.");
            result.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[0]));
            result.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
            int year = Integer.parseInt(date[2]);
            result.set(Calendar.YEAR, year < 100 ? year + 2000 : year);
        }

        if (params.containsKey("time")) {
            String[] time = params.get("time").split("\\:");
            result.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            result.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        }

        return result;
    }
}
