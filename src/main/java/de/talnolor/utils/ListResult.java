package de.talnolor.utils;

import android.support.annotation.NonNull;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A loaded list, handed out as one value (for example through LiveData). It keeps its own copy,
 * so a later change of the source list does not change it.
 */
public class ListResult<T> extends AbstractList<T> {

    private final List<T> items;

    public ListResult(@NonNull List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
