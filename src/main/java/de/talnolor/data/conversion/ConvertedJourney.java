package de.talnolor.data.conversion;

import de.talnolor.data.JourneyItem;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;

public class ConvertedJourney {
    private HCIJourney arg0;
    private HCICommon arg1;
    private JourneyItem journeyItem;

    public ConvertedJourney(HCIJourney arg0, HCICommon arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public void setJourneyItem(JourneyItem p0) {
        this.journeyItem = p0;
    }
}
