package de.talnolor.data;

/**
 * A list of items, each with the stop range it applies to.
 */
public interface ItemList<T> {
    int size();

    AttributeEntry<T> get(int index);
}
