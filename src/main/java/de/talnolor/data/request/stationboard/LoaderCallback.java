package de.talnolor.data.request.stationboard;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;

public class LoaderCallback {
    private StationBoardLoader arg0;
    private boolean arg1;

    public LoaderCallback(StationBoardLoader arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public LoaderCallback(StationBoardService arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public void onStart() {
    }

    public void showError(RequestError p0) {
    }

    public void onFinished() {
    }

    public void showException(ServerException p0) {
    }
}
