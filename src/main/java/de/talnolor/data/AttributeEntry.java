package de.talnolor.data;

/**
 * An item (such as an attribute) with the stop range of a journey it applies to.
 */
public class AttributeEntry<T> {

    private final T attribute;
    private final StopRange stopRange;

    public AttributeEntry(T attribute, StopRange stopRange) {
        this.attribute = attribute;
        this.stopRange = stopRange;
    }

    public T getAttribute() {
        return attribute;
    }

    /** The stops it applies to; null for the whole journey. */
    public StopRange getStopRange() {
        return stopRange;
    }

    public T get() {
        return attribute;
    }

    public T getItem() {
        return attribute;
    }

    public T getValue() {
        return attribute;
    }
}
