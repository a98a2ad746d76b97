/*
 * Holds one JourneyItem, replaced by each call of setJourneyItem.
 */
package de.talnolor.data.offline;

import de.talnolor.data.JourneyItem;

public class OfflineJourney {
    private JourneyItem journeyItem;

    public void setJourneyItem(JourneyItem p0) {
        this.journeyItem = p0;
    }
}
