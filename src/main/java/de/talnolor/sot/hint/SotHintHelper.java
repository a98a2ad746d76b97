package de.talnolor.sot.hint;

import android.view.View;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionList;

public class SotHintHelper {
    private TalnolorActivityHost arg0;
    private View arg1;
    private ConnectionList connections;

    public SotHintHelper(TalnolorActivityHost arg0, View arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public void setConnections(ConnectionList p0) {
        this.connections = p0;
    }
}
