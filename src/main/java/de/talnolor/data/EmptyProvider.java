/*
 * ItemSet with no entries: each getAllKeys call returns a new empty Vector, count and index
 * lookups answer 0, and every name or time lookup returns null.
 */
package de.talnolor.data;

import java.util.Vector;

public class EmptyProvider implements ItemSet {

    @Override
    public Vector<String> getAllKeys() {
        return new Vector<>(0);
    }

    @Override
    public int getCountByName(String name) {
        return 0;
    }

    @Override
    public String getNameAt(String name, int index) {
        return null;
    }

    @Override
    public int getIndexByName(String name) {
        return 0;
    }

    @Override
    public CurrentTime getStartTimeAt(String name, int index) {
        return null;
    }

    @Override
    public CurrentTime getEndTimeAt(String name, int index) {
        return null;
    }

    @Override
    public String getNameByKey(String key) {
        return null;
    }
}
