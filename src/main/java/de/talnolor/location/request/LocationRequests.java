package de.talnolor.location.request;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.StationCheckedRequest;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewUtils;

/**
 * Starts station board searches outside the request screen, and the position request that keeps
 * the current position fresh for the inputs.
 */
public final class LocationRequests {

    private LocationRequests() {
    }

    /**
     * A position request whose answer only refreshes the position the app knows.
     */
    @NonNull
    public static LocationRequest createDefault() {
        return new LocationRequest(new LocationListener() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onError(LocationError error) {
            }

            @Override
            public void onLocationFound(LocationResult result) {
            }
        });
    }

    public static void openStationBoard(Activity activity, ScreenStackManager stack, AppServices services,
                                        StationBoardRequest request, boolean startOnline) {
        start(activity, stack, services, request, true, !startOnline, true);
    }

    public static void start(Activity activity, ScreenStackManager stack, AppServices services,
                             StationBoardRequest request, boolean startOnline) {
        start(activity, stack, services, request, true, !startOnline, true);
    }

    /**
     * Shows the board of the request at once, without checking its input first.
     *
     * @return true, the board is shown
     */
    public static boolean start(Context context, ScreenStackManager stack, StationBoardRequest request) {
        stack.pushScreen(StationTableScreenFactory.createScreenForRequest(context, null, null, request), null, "departure", 7);
        return true;
    }

    /**
     * Checks the input of the request on a new thread and shows the board when it is complete, or
     * the error message. The loading screen and fill mode flags are those of the request screen;
     * here the board is always searched.
     */
    public static void start(Activity activity, ScreenStackManager stack, AppServices services,
                             StationBoardRequest request, boolean showLoadingScreen, boolean offline, boolean autoSearch) {
        request.setSearchMode(offline ? TalnolorDataTypes.SearchMode.OFFLINE_ONLY : TalnolorDataTypes.SearchMode.ONLINE_PREFERRED);
        new Thread(new StationCheckedRequest(activity, stack, services, request, new BoardCallback(activity, stack), null, "departure")).start();
    }

    private static final class BoardCallback implements RequestCallback {
        private final Activity activity;
        private final ScreenStackManager stack;

        BoardCallback(Activity activity, ScreenStackManager stack) {
            this.activity = activity;
            this.stack = stack;
        }

        @Override
        public void onError(BaseRequest request, ErrorCode errorCode, @Nullable GeoLocation location) {
            activity.runOnUiThread(() -> ViewUtils.showMessage(activity, ErrorMessages.getMessage(activity, errorCode, location), true));
        }

        @Override
        public void onSuccess(@NonNull BaseRequest request) {
            StationBoardRequest board = (StationBoardRequest) request;
            activity.runOnUiThread(() -> {
                stack.pushScreen(StationTableScreenFactory.createScreenForRequest(activity, null, null, board), null, "departure", 7);
                FavoriteManager.add(board);
            });
        }
    }
}
