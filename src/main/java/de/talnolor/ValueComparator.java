/*
 * Compares map entries only by their values' natural order; keys are ignored, so entries with
 * equal values compare as 0.
 */
package de.talnolor;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their values.
 */
public class ValueComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>> {

    @Override
    public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
        return a.getValue().compareTo(b.getValue());
    }
}
