package de.talnolor.data;

import java.util.Vector;

public interface ItemSet {
    Vector<String> getAllKeys();

    int getCountByName(String name);

    String getNameAt(String name, int index);

    int getIndexByName(String name);

    CurrentTime getStartTimeAt(String name, int index);

    CurrentTime getEndTimeAt(String name, int index);

    String getNameByKey(String key);

    int getCount(String category);

    String getTitle(String category, int i);

    CurrentTime getStartDate(String category, int i);

    CurrentTime getEndDate(String category, int i);

    String getName(String category);

    int getDefaultValue(String category);

    Vector<String> getKeys();

    Object getStatus(String p0);

    int getMessageCount(String p0);

    String getMessage(String p0, int p1);

    CurrentTime getReceivedDate(String p0, int p1);

    CurrentTime getRelevantDate(String p0, int p1);

    Vector<String> getIds();

    Object getValue(String p0);
}
