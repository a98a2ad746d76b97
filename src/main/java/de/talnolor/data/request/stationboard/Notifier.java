package de.talnolor.data.request.stationboard;

import de.talnolor.data.request.RequestError;

public class Notifier {
    private LocalRequest arg0;
    private boolean arg1;

    public Notifier(LocalRequest arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public void onError(RequestError p0) {
    }

    public void onComplete() {
    }
}
