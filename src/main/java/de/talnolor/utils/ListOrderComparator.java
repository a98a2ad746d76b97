package de.talnolor.utils;

import java.util.Comparator;
import java.util.List;

/**
 * Raw Comparator, so compare casts; objects of another type throw ClassCastException.
 */
public class ListOrderComparator<T extends Comparable<T>> implements Comparator {

    private final List<T> order;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByOrder((T) lhs, (T) rhs);
    }

    /**
     * Compares entries based on the order of elements in the given list.
     *
     * This comparator expects the passed list to contain all elements that
     * are used for comparison by compare(). Failure to do so result in objects
     * not in the given list to sort first if first or second of compare() contains
     * an entry not found in the given list.
     *
     * If this behaviour is not wished, this comparator must be wrapped in another
     * Comparator instance.
     *
     * @param order a list declaring the comparing order of elements
     */
    public ListOrderComparator(List<T> order) {
        this.order = order;
    }

    /**
     * Index difference, e.g. order [A, B, C]: compare(C, A) = 2 - 0 = 2. A single unknown element
     * has index -1 and sorts first. Two unknowns fall back to natural order.
     */
    public int compareByOrder(T first, T second) {
        int firstIndex = order.indexOf(first);
        int secondIndex = order.indexOf(second);

        if (firstIndex == -1 && secondIndex == -1) {
            // both unknown
            return first.compareTo(second);
        }
        return firstIndex - secondIndex;
    }
}
