package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Values for ranges of the stops of a journey, in stop order.
 */
public class RangedValueList<T> {

    private final List<RangedValue<T>> values = new ArrayList<>();

    public void add(T value, StopRange range) {
        values.add(new RangedValue<>(value, range));
    }

    public int size() {
        return values.size();
    }

    public RangedValue<T> get(int index) {
        return values.get(index);
    }

    /** The value of the first range; null for an empty list. */
    public T getFirstValue() {
        return values.isEmpty() ? null : values.get(0).getValue();
    }
}
