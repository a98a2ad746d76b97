package de.rendavia.mticket.view.dateslider;

import de.rendavia.mticket.model.SliderEntry;

import java.util.List;

/**
 * A column of the date slider's container.
 */
public interface SliderChild {

    /**
     * The time slots that may not be picked (for example semesters already covered).
     */
    void setTimeSlots(List<SliderEntry> timeSlots);

    /**
     * Shows the container's current time again.
     */
    void update();
}
