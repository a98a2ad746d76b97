package de.talnolor.data;

import java.util.List;

public interface ItemList2 {
    int getCount();

    List<String> getNames();

    List<MonitorSubscription> getSubscriptions(String key);

    String getValue(String key);

    String getTitle(String key);

    String getDescription(String key);

    int count();

    List<String> names();

    String nameOf(String s);

    String serializePattern(String key);

    String unsupportedKey(String s);

    List<MonitorSubscription> alarmsFor(String key);

    List<String> getLineIds();

    String getLineFilter(String p0);

    int getLineAboCount();

    String getChannelIcon(String p0);
}
