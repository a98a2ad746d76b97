package de.talnolor.data.hci;

import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConnection;

public class HciConnection {
    private HCIConnection arg0;
    private HCICommon arg1;

    public HciConnection(HCIConnection arg0, HCICommon arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
