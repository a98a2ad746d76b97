package de.talnolor.data.request;

import android.app.Activity;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;

public class StationRequest {
    private Activity arg0;
    private ScreenStackManager arg1;
    private AppServices arg2;
    private StationBoardRequest arg3;
    private RequestCallback arg4;
    private TalnolorFragment arg5;
    private String arg6;

    public StationRequest(Activity arg0, ScreenStackManager arg1, AppServices arg2, StationBoardRequest arg3, RequestCallback arg4, TalnolorFragment arg5, String arg6) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    protected void checkStartInput() {
    }

    protected void checkDestinationInput() {
    }
}
