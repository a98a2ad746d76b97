/*
 * Orders alarms by comparing their id strings lexicographically rather than by any time value, so
 * id "10" sorts before "9"; AlarmCollection uses it to sort the alarms of one push id.
 */
package de.talnolor.notification.push;

import de.talnolor.data.MonitorSubscription;

import java.util.Comparator;

class StartTimeComparator implements Comparator<MonitorSubscription> {
    final AlarmCollection owner;

    StartTimeComparator(AlarmCollection owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MonitorSubscription o1, MonitorSubscription o2) {
        return compareStart(o1, o2);
    }

    public int compareStart(MonitorSubscription o1, MonitorSubscription o2) {
        //sort by id
        return o1.getId().compareTo(o2.getId());
    }
}
