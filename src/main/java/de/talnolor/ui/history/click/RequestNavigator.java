package de.talnolor.ui.history.click;

import android.app.Activity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.permission.AppServices;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.SearchFillMode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

/**
 * Static helpers the history click listeners use to start connection and station board searches.
 */
public class RequestNavigator {

    /**
     * Starts a connection request, with respect to the configured search fill mode
     * <p>
     * Connection requests are either shown in an own connection search screen
     * or, when it is already present, be shown in the currently present search screen.
     *
     * @param host    the activity owning this request
     * @param request the connection request
     */
    public static void start(TalnolorActivityHost host, ConnectionRequest request) {
        start(host, request, AppConfig.getInstance().getSearchFillMode());
    }

    /**
     * Starts a connection request, with respect to the configured search fill mode
     * <p>
     * Connection requests are either shown in an own connection search screen
     * or, when it is already present, be shown in the currently present search screen.
     *
     * @param host               the activity owning this request
     * @param request            the connection request
     * @param searchFillOverride the (overwritten) search fill mode to apply
     */
    public static void start(TalnolorActivityHost host, ConnectionRequest request, SearchFillMode searchFillOverride) {
        // Decided by the override, as are the loading flags below. For
        // example, a SEARCH override with FILL configured opens with a loading screen.
        if (searchFillOverride != SearchFillMode.SEARCH) {
            // take over settings of the default request and store this request as the new default
            ConnectionRequestBuilder requestBuilder = new ConnectionRequestBuilder();
            ConnectionRequest dfltRequest = requestBuilder.getRequest();
            request.setSearchFilter(dfltRequest.getSearchFilter());
            request.setRequestOptions(dfltRequest.getRequestOptions());

            // The request passed in is now the stored default, so callers should not reuse it for
            // other searches.
            requestBuilder.setRequest(request);
        }

        boolean switchLoadingScreen = searchFillOverride != SearchFillMode.FILL;
        boolean offline = AppPreferences.getInstance().isOffline();

        // A connection search screen already on top is reused instead of opening another one.
        if (host.getScreenStack().getCurrentScreen() instanceof ConnectionRequestScreen) {
            ConnectionRequest internalRequest = request;

            // When options shouldn't be stored, keep the request of the current screen and only take over origin, destination and time
            if (!MainConfig.getInstance().getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true)) {
                internalRequest = ((ConnectionRequestScreen) host.getScreenStack().getCurrentScreen()).getRequest();
                internalRequest.setOrigin(request.getOrigin());
                internalRequest.setDestination(request.getDestination());
                internalRequest.setTime(request.getTime());
            }

            ((ConnectionRequestScreen) host.getScreenStack().getCurrentScreen()).setConnection(internalRequest);
            ((ConnectionRequestScreen) host.getScreenStack().getCurrentScreen()).startSearch();
        } else {
            // At most one loading flag is true: the first when online, the second when offline. In
            // FILL mode both are false.
            ConnectionRequestScreen.show(host.getScreenStack(), host, request, true, null, switchLoadingScreen && !offline, switchLoadingScreen && offline);
        }
    }

    /**
     * Requests and shows a station board based on the given board request,
     * with respect to the configured search fill mode
     *
     * @param activity the activity showing the station board
     * @param stack    the screen stack manager of the activity, which will be used to show the board
     * @param services the services used for initiating a network request
     * @param request  the station board request to execute
     */
    public static void showStationBoard(Activity activity, ScreenStackManager stack, AppServices services, StationBoardRequest request) {
        // FILL mode suppresses the loading screen. The offline state and whether the mode is not
        // SEARCH are passed on as they are.
        boolean showLoadingScreen = AppConfig.getInstance().getSearchFillMode() != SearchFillMode.FILL;

        LocationRequests.start(activity, stack, services, request, showLoadingScreen, AppPreferences.getInstance().isOffline(), AppConfig.getInstance().getSearchFillMode() != SearchFillMode.SEARCH);
    }
}
