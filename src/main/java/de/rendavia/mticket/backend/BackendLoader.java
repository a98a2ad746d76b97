/*
 * Builds the backend list from the BackendConfig.BACKENDS array and reorders it by a
 * comma-separated list of names. Listed names get their list index as sort order; every other
 * backend gets the list length plus its original position, so unlisted backends follow listed ones
 * in their configured order.
 */
package de.rendavia.mticket.backend;

import de.rentero.mobile.android.BackendConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backend loader provides a list of available backends.
 *
 */
public class BackendLoader {
    private static final String TAG = BackendLoader.class.getSimpleName();

    public static List<Backend> getBackends() {
        final List<Backend> backends = new ArrayList<>();
        Collections.addAll(backends, BackendConfig.BACKENDS);

        // sort backends
        sortBackends(backends);
        return backends;
    }

    private static void sortBackends(final List<Backend> backends) {
        final String[] ORDER = "".split(",");
        if (ORDER.length > 0) {
            for (int i = 0; i < ORDER.length; i++) {
                ORDER[i] = ORDER[i].trim();
            }
            for (int i = 0; i < backends.size(); i++) {
                final Backend currentBackend = backends.get(i);
                // For an order list [a, b] and backends [x, b, y], x gets 2, b gets 3 and then 1,
                // y gets 4, and sorting yields b, x, y; a name listed twice ends with its last
                // index.
                currentBackend.setSortOrder(ORDER.length + i);
                final String name = currentBackend.getName();
                for (int j = 0; j < ORDER.length; j++) {
                    if (name.equals(ORDER[j])) {
                        currentBackend.setSortOrder(j);
                    }
                }
            }
            // Collections.sort is stable, so backends with equal sort order keep their relative
            // order.
            Collections.sort(backends, new BackendComparator());
        }
    }
}
