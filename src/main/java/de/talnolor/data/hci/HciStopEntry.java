package de.talnolor.data.hci;

import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;

public class HciStopEntry {
    private HCIJourney arg0;
    private HCICommon arg1;
    private boolean arg2;

    public HciStopEntry(HCIJourney arg0, HCICommon arg1, boolean arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
