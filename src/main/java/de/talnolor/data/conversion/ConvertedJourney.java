package de.talnolor.data.conversion;

import de.talnolor.data.hci.HciJourney;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;

/**
 * The details of a journey as the timetable server sent them, with the journey item parsed from
 * the same answer.
 */
public class ConvertedJourney extends HciJourney {

    public ConvertedJourney(HCIJourney journey, HCICommon common) {
        super(journey, common);
    }
}
