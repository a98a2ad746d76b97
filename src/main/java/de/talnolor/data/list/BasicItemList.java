/*
 * Keeps added entries in an ArrayList in insertion order and answers size and get from it, so get
 * throws IndexOutOfBoundsException for an index outside 0 to size minus one.
 */
package de.talnolor.data.list;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;

/**
 * An item list kept in memory.
 */
public class BasicItemList<T> implements ItemList<T> {

    private final List<AttributeEntry<T>> entries = new ArrayList<>();

    public void add(AttributeEntry<T> entry) {
        entries.add(entry);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public AttributeEntry<T> get(int index) {
        return entries.get(index);
    }
}
