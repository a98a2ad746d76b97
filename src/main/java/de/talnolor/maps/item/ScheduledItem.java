package de.talnolor.maps.item;

import android.support.annotation.NonNull;

import de.talnolor.data.Location3;

public class ScheduledItem extends PointItem {

    private Location3 schedule;

    public ScheduledItem(@NonNull Location3 schedule) {
        // The point is the schedule's position at construction time. It does not move later as
        // time passes.
        super(schedule.getPositionAt(System.currentTimeMillis(), null, true));
        this.schedule = schedule;
    }

    /**
     * The {@link Location3} that is represented by this map item
     *
     * @return A {@link Location3}
     */
    public Location3 getSchedule() {
        return schedule;
    }
}
