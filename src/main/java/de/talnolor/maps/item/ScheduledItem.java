package de.talnolor.maps.item;

import android.support.annotation.NonNull;

import de.talnolor.data.TrainJourney;

public class ScheduledItem extends PointItem {

    private TrainJourney schedule;

    public ScheduledItem(@NonNull TrainJourney schedule) {
        // The point is the schedule's position at construction time. It does not move later as
        // time passes.
        super(schedule.getPositionAt(System.currentTimeMillis(), null, true));
        this.schedule = schedule;
    }

    /**
     * The {@link TrainJourney} that is represented by this map item
     *
     * @return A {@link TrainJourney}
     */
    public TrainJourney getSchedule() {
        return schedule;
    }
}
