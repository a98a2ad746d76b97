/*
 * Holds a list of alarm subscriptions and answers push-side queries over it, grouping alarms by
 * their push id. alarmsFor is the shared step: it filters by push id and sorts by alarm id, and
 * serializePattern passes that ordered list to ValidityPattern to build the encoded
 * days-and-ranges string.
 */
package de.talnolor.notification.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmCollection implements PushItemList {
    private final List<MonitorSubscription> alarms;

    public AlarmCollection(List<MonitorSubscription> alarms) {
        this.alarms = alarms;
    }

    @Override
    public int count() {
        return alarms.size();
    }

    @NonNull
    @Override
    public List<String> names() {
        // Collects distinct push ids in first-seen order by checking each one against the result
        // so far, so push ids A, B, A yield [A, B].
        List<String> result = new ArrayList<>();
        for (MonitorSubscription it : alarms) {
            if (!result.contains(it.getPushId())) {
                result.add(it.getPushId());
            }
        }
        return result;
    }

    @Nullable
    @Override
    public String nameOf(@NonNull String s) {
        for (MonitorSubscription it : alarms) {
            // The first alarm whose id matches wins, and null is returned when none matches.
            if (s.equals(it.getId())) {
                return it.getPushId();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String serializePattern(@NonNull String key) {
        // When the config does not support patterns, no pattern is built and null is returned.
        if (!MainConfig.getInstance().isPatternSupported()) {
            return null;
        }

        List<MonitorSubscription> localAlarms = alarmsFor(key);
        ValidityPattern pattern = ValidityPattern.fromAlarms(localAlarms);
        return pattern.serialize();
    }

    @Nullable
    @Override
    public String unsupportedKey(String s) {
        throw new RuntimeException("This method is only supported with CMI push!");
    }

    @NonNull
    @Override
    public List<MonitorSubscription> alarmsFor(@NonNull String key) {
        List<MonitorSubscription> localAlarms = new ArrayList<>();
        for (MonitorSubscription alarm : alarms) {
            if (key.equals(alarm.getPushId())) {
                localAlarms.add(alarm);
            }
        }

        // Sorting by id gives a fixed order, so ValidityPattern.distribute pairs the same alarms
        // with the same ranges on each call.
        Collections.sort(localAlarms, new StartTimeComparator(this));
        return localAlarms;
    }
}
