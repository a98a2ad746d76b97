/*
 * Dispatches an inter-app URI by its host to one of five handlers: map, connection search,
 * departure board, train search or import. Query parameters are first parsed into a map by the
 * inherited helper. The import branch either opens a location's station board or starts a
 * ConnectionLoader thread. For that thread, a cancellable loading dialog is posted to the main
 * thread and kept in the dialog field. ConnectionOpener closes the dialog on success, and
 * dismissLoadingDialog closes it on failure.
 */
package de.talnolor.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.trainsearch.screen.SearchRequestScreen;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Parser for Inter App Links. Use like this:
 * <pre class="prettyprint">
 * new InterAppParser(this, app, navigator, uri).execute();
 * </pre>
 */
public class InterAppParser extends InterAppUriHandler {

    /**
     * Only used for "foreground" dialogs, like in connectionLoader
     */
    AlertDialog dialog = null;

    /**
     * The fields set here are inherited from InterAppUriHandler; no work happens until execute is
     * called.
     */
    public InterAppParser(Activity activity, TalnolorActivityHost app, AppServices navigator, Uri uri) {
        this.activity = activity;
        this.app = app;
        this.navigator = navigator;
        this.uri = uri;
    }

    @Override
    public boolean execute() {
        // The host, not the path, picks the handler; for example, a URI with host "trainsearch"
        // goes to openTrainSearch. A null host makes the String switch throw, and the catch below
        // turns that into false.
        String context = uri.getHost();
        HashMap<String, String> params = parseQueryParams(uri);
        try {
            switch (context) {
                case "map":
                    return openMobilityMap(activity, app, navigator, params);
                case "query":
                    return openConnectionSearch(app, app.getContext(), params, null, null, null);
                case "stboard":
                    return openDepartureBoard(app, params);
                case "trainsearch":
                    return openTrainSearch(app, params);
                case "import":
                    return handleMode(app, params);
            }
        } catch (Exception e) {
            // An exception from any handler is logged and reported as not handled, instead of
            // reaching the caller.
            Log.e("InterAppParser", "Error while parsing Uri", e);
        }

        // Unknown hosts and caught exceptions both end here.
        return false;
    }

    private boolean handleMode(TalnolorActivityHost app, HashMap<String, String> params) {
        if (!params.containsKey("mode")) {
            return false;
        }
        // The mode key was checked above. "conrec" and "arrival" take the same loading path, and
        // any other mode returns false.
        switch (params.get("mode")) {
            case "conrec":
            case "arrival":
                return loadConnection(app, params);
            case "loc":
                return openLocation(app, params);
        }

        return false;
    }

    /**
     * Returns true as soon as the worker thread starts, before any result exists. Load failures
     * are reported later through the dialog and toast, not through this return value.
     */
    private boolean loadConnection(TalnolorActivityHost app, HashMap<String, String> params) {
        String value;
        if (!params.containsKey("vh")) {
            return false;
        }
        try {
            // The vh value is URL-decoded before parsing; UTF-8 is a charset that every Java
            // platform must support.
            value = URLDecoder.decode(params.get("vh"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        ConnectionRequest request = ConnectionRequest.parse(value);
        HttpClient client = HttpClientFactory.create(app.getContext());
        // The dialog is given the same client that the loader uses, so cancelling the dialog
        // cancels the loader's request.
        showLoadingDialog(app.getContext(), client);
        Thread reloadThread = new Thread(new ConnectionLoader(this,app,request,client));
        reloadThread.start();
        return true;
    }

    /**
     * Needs both name and lid. The location takes lid as its id, and a station board request for
     * the current time is passed to LocationRequests, whose answer is returned.
     */
    private boolean openLocation(TalnolorActivityHost app, HashMap<String, String> params) {
        if (params.containsKey("name") && params.containsKey("lid")) {
            GeoLocation place = new GeoLocation(params.get("name"));
            place.setId(params.get("lid"));

            StationBoardRequest request = new StationBoardRequest(
                    place,
                    new CurrentTime(),
                    true
            );

            return LocationRequests.start(app.getContext(), app.getScreenStack(), request);
        }
        return false;
    }

    /**
     * Only prepares the builder here. LoadingDialogShower creates and shows the dialog on the main
     * thread and stores it in the dialog field.
     */
    private void showLoadingDialog(final Context context, final HttpClient httpClient) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.haf_push_load_connection)
                .setOnCancelListener(new LoadCancelListener(this,httpClient));
        AppInfo.postToMainThreadLater(new LoadingDialogShower(this,builder));
    }

    /**
     * Called from the worker thread when loading fails: by ConnectionLoader on a null result and
     * by ConnectionRequestListener on an error.
     */
    void dismissLoadingDialog(final Context context) {
        // queued behind the task that creates the dialog, so it is set by then
        AppInfo.postToMainThreadLater(() -> dialog.dismiss());
        AppInfo.postToMainThread(new LoadFailedToast(this,context));
    }

    /**
     * Builds a train search from optional parameters. A missing input gives an empty name, and a
     * missing station gives no stop.
     */
    private boolean openTrainSearch(TalnolorActivityHost app, HashMap<String, String> params) {
        String input = "";
        if (params.containsKey("input")) {
            input = params.get("input");
        }

        GeoLocation station = null;
        if (params.containsKey("station")) {
            String stationName = params.get("station");
            station = new GeoLocation(stationName);
            station.setType(1);
            station.setFixed(true);
        }
        TrainSearchRequest request = new TrainSearchRequest();
        request.setName(input);
        request.setStop(station);
        request.setTime(parseDateTime(params));
        // A missing date turns on the return-trip flag, and a missing time turns on fastest-only.
        // For example, a link with a date but no time gets return trip false and fastest only
        // true.
        request.setReturnTrip(!params.containsKey("date"));
        request.setFastestOnly(!params.containsKey("time"));
        // Only the exact value "1" enables the filter; calling equals on the literal also handles
        // an absent key.
        if ("1".equals(params.get("countryFilter"))) {
            request.setFilterName(AppConfig.getInstance().getString("TRAINSEARCH_UIC_FILTER"));
        }

        SearchRequestScreen screen = new SearchRequestScreen(app, null);
        screen.setRequest(request);
        // Pops to the "trainsearch" tag first, then shows the new screen under that same tag.
        app.getScreenStack().popTo("trainsearch", false);
        app.getScreenStack().show(screen, null, "trainsearch", 12);
        return true;
    }

    /**
     * Used when the base class finds no start and current-position use is disabled in the config.
     * A placeholder named with the current-position string, with type 98, is then returned instead
     * of null.
     */
    @Override
    protected GeoLocation parseStart(Context context, HashMap<String, String> params) {
        GeoLocation location = super.parseStart(context, params);
        if (location == null) {
            if (!AppConfig.getInstance().isCurrentPositionEnabled()) {
                location = new GeoLocation();
                location.setName(context.getString(R.string.haf_current_position));
                location.setType(98);
            }
        }
        return location;
    }

    /**
     * Inter-app links use the key "journeyProducts" here, where UniversalLinkParser returns
     * "products".
     */
    @Override
    protected String getBitmaskKey() {
        return "journeyProducts";
    }

}
