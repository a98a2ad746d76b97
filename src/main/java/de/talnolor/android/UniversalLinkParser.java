/*
 * Handles universal links whose query carries both context and ulVersion. The version must equal
 * the configured UNIVERSAL_LINKING_VERSION (default 1); otherwise a mismatch dialog is posted. The
 * context value then picks the departure board, connection or map branch. findStation runs a
 * network lookup on the calling thread and gathers results through StationResultCollector. Because
 * that blocks, the departure board branch and the id-based connection branch move to worker
 * threads. Those threads show a wait dialog that is posted to the main thread and kept in the
 * dialog field.
 */
package de.talnolor.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.Request;
import de.talnolor.data.request.TaskExecutor;
import de.talnolor.data.request.search.NetworkAwareRequest;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalLinkParser extends InterAppUriHandler {

    /**
     * Wait dialog shown while a link is being resolved
     */
    AlertDialog dialog = null;

    public UniversalLinkParser(Activity activity, TalnolorActivityHost app, AppServices navigator, Uri uri) {
        this.activity = activity;
        this.app = app;
        this.navigator = navigator;
        this.uri = uri;
    }

    @Override
    public boolean execute() {
        boolean success = true;
        HashMap<String, String> params = parseQueryParams(uri);

        // Both keys are required; without them execute returns false and shows nothing.
        if (!(params.containsKey("context") && params.containsKey("ulVersion"))) {
            success = false;
        } else {

            // A version mismatch posts a dialog and still returns false.
            if (!isVersionSupported(params)) {
                showVersionMismatch(activity);
                success = false;
            } else {

                // SQ = Station, TP = Connection, Map = map view
                switch (params.get("context")) {
                    case "SQ":
                        success = openDepartureBoard(app, params);
                        break;
                    // Connection links pass through station-id handling, which may hand the work
                    // to a worker thread.
                    case "TP":
                        success = handleStationRequest(app, params);
                        break;
                    case "Map":
                        success = openMobilityMap(activity, app, navigator, params);
                        break;
                    default:
                        success = false;
                }
            }
        }

        return success;
    }

    /**
     * Accepts only an exact integer match, e.g. ulVersion=2 with a config value of 2. A missing
     * key returns false. A non-numeric value makes valueOf throw; the exception is swallowed,
     * which also returns false.
     */
    private boolean isVersionSupported(HashMap<String,String> params) {
        try {
            String ulVersion = params.get("ulVersion");
            if (ulVersion != null) {
                int version = Integer.valueOf(ulVersion).intValue();
                if (version == AppConfig.getInstance().getInt("UNIVERSAL_LINKING_VERSION", 1)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    private void showVersionMismatch(final Activity activity) {
        AppInfo.postToMainThread(new VersionMismatchDialog(this,activity));
    }

    @Nullable
    GeoLocation findStation(final Context context, String id) {
        final List<GeoLocation> stations = new ArrayList<>();
        RequestParams requestParams = new RequestParams();
        // The query is a location that carries only the given id, set as the origin.
        GeoLocation l = new GeoLocation();
        l.setId(id);
        requestParams.setOrigin(l);
        NetworkAwareRequest request = new NetworkAwareRequest(context, requestParams);
        request.addListener(new StationResultCollector(this,stations));
        request.fetch(new DirectTaskExecutor());

        if (stations.size() > 0) {
            return stations.get(0);
        }
        return null;
    }

    /**
     * Posts creation to the main thread and returns at once, so the dialog field may still be null
     * right after this call.
     */
    final void showWaitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(R.string.haf_universallink_wait);
        AppInfo.postToMainThreadLater(new UniversalLinkDialogShower(this,dialogBuilder));
    }

    /**
     * If any of SID, ZID or VID is present, the work goes to a UniversalLinkLoader thread and true
     * is returned before the search opens. Otherwise the search opens directly, with no preset
     * locations.
     */
    private boolean handleStationRequest(TalnolorActivityHost app, HashMap<String, String> params) {
        boolean success = false;

        if (params.containsKey("SID") || params.containsKey("ZID") || params.containsKey("VID")) {
            Thread builder = new Thread(new UniversalLinkLoader(this, params, app));
            builder.start();
            success = true;
        } else {
            success = openConnectionSearch(app, activity.getApplicationContext(), params, null, null, null);
        }

        return success;
    }

    @Override
    protected GeoLocation parseInput(Context context, Map<String, String> params) {
        GeoLocation location = null;
        if (params.containsKey("stationId")) {
            location = findStation(context, params.get("stationId"));
        }
        if (location == null) {
            location = super.parseInput(context, params);
        }
        return location;
    }

    @Override
    protected boolean openDepartureBoard(TalnolorActivityHost app, HashMap<String, String> params) {
        Thread builder = new Thread(new UniversalLinkOpener(this, app, params));
        builder.start();

        return true;
    }

    /**
     * Lets UniversalLinkOpener reach the base implementation, which the override above hides.
     */
    boolean superOpenDepartureBoard(TalnolorActivityHost app, HashMap params) {
        return super.openDepartureBoard(app, params);
    }

    @Override
    protected String getBitmaskKey() {
        return "products";
    }



    /** Runs each task on the calling thread, so fetch returns once the lookup is done. */
    private static final class DirectTaskExecutor extends TaskExecutor {
        @Override
        public void execute(Request request) {
            // Because the request runs inline, the listener callbacks fill the list in findStation
            // before fetch returns.
            request.run();
        }
    }
}
