package de.talnolor.data;

/**
 * A value that applies to a range of the stops of a journey.
 */
public class RangedValue<T> {

    private final T value;
    private final StopRange range;

    public RangedValue(T value, StopRange range) {
        this.value = value;
        this.range = range;
    }

    public T getValue() {
        return value;
    }

    public StopRange getRange() {
        return range;
    }
}
