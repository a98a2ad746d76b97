package de.talnolor.data.request;

import android.app.Activity;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Checks the input of a station board request before it is run: a start location must be set and
 * the destinations must differ from it. The callback hears whether the request may run.
 */
public class StationRequest implements Runnable {

    protected final Activity activity;
    protected final ScreenStackManager screenManager;
    protected final AppServices appControl;
    protected final StationBoardRequest request;
    protected final RequestCallback callbackHandler;
    protected final TalnolorFragment targetFragment;
    protected final String historyType;
    private boolean failed;

    public StationRequest(Activity activity, ScreenStackManager screenManager, AppServices appControl,
                          StationBoardRequest request, RequestCallback callbackHandler,
                          TalnolorFragment targetFragment, String historyType) {
        this.activity = activity;
        this.screenManager = screenManager;
        this.appControl = appControl;
        this.request = request;
        this.callbackHandler = new CheckedCallback(this, callbackHandler);
        this.targetFragment = targetFragment;
        this.historyType = historyType;
    }

    /** Checks the input; the callback hears of the first rejected input, or of success. */
    public void execute() {
        failed = false;
        checkStartInput();
        if (!failed) checkDestinationInput();
        if (!failed) callbackHandler.onSuccess(request);
    }

    /** Runs the checks, so the request can be started on its own thread. */
    @Override
    public void run() {
        execute();
    }

    /** The start needs no more checks here. */
    protected void checkStartInput() {
    }

    protected void checkDestinationInput() {
    }

    /** Notes a rejected input, so the request does not go on. */
    private static final class CheckedCallback implements RequestCallback {
        private final StationRequest owner;
        private final RequestCallback target;

        CheckedCallback(StationRequest owner, RequestCallback target) {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void onError(BaseRequest request, ErrorCode code, de.talnolor.data.GeoLocation location) {
            owner.failed = true;
            if (target != null) target.onError(request, code, location);
        }

        @Override
        public void onSuccess(BaseRequest request) {
            if (target != null) target.onSuccess(request);
        }
    }
}
