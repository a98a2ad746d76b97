/*
 * Orders backends by ascending getSortOrder, so a lower sort order comes first; BackendLoader
 * sorts with it after assigning sort orders.
 */
package de.rendavia.mticket.backend;

import java.util.Comparator;

/**
 * Sorting class for {@link Backend} objects.
 *
 */
final class BackendComparator implements Comparator<Backend> {

    @Override
    public int compare(final Backend backend1, final Backend backend2) {
        return backend1.getSortOrder() - backend2.getSortOrder();
    }
}
