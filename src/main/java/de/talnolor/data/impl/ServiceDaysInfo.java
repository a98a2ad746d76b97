package de.talnolor.data.impl;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.Text;

/**
 * The days a journey runs: the validity period, one character per day of it ('1' = runs) and a
 * text for the user.
 */
public class ServiceDaysInfo implements Text {

    private final CurrentTime startDate;
    private final CurrentTime endDate;
    private final String bitfield;
    private final String text;

    public ServiceDaysInfo(CurrentTime startDate, CurrentTime endDate, String bitfield, String text) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.bitfield = bitfield;
        this.text = text;
    }

    public CurrentTime getStartDate() {
        return startDate;
    }

    public CurrentTime getEndDate() {
        return endDate;
    }

    public String getBitfield() {
        return bitfield;
    }

    /** Whether the journey runs on the given day. */
    public boolean runsOn(CurrentTime day) {
        int index = day.getDay() - startDate.getDay();
        return bitfield != null && index >= 0 && index < bitfield.length() && bitfield.charAt(index) == '1';
    }

    @Override
    public String getText() {
        return text;
    }
}
