package de.talnolor.data.request.connection;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.planner.PlannerRequestCallback;

public class ConnectionLoader {
    private TalnolorActivityHost arg0;
    private ConnectionRequest arg1;
    private PlannerRequestCallback arg2;
    private TalnolorFragment arg3;
    private Object arg4;

    public ConnectionLoader(TalnolorActivityHost arg0, ConnectionRequest arg1, PlannerRequestCallback arg2, TalnolorFragment arg3, Object arg4) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public boolean cancel() {
        return false;
    }
}
