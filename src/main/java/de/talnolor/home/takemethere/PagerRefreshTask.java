/*
 * Rebuilds the visible fragments of a HomeModulePagerAdapter on the UI thread, where
 * scheduleRefresh posts it, then notifies the pager. A filter of zero or a bit mask keeps the
 * prebuilt fragments whose location flags match, up to maxPageSize; a negative filter creates new
 * fragments for the nearest current locations.
 */
package de.talnolor.home.takemethere;

import de.talnolor.data.GeoLocation;
import de.talnolor.home.screen.NearbyDeparturesFragment;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.LocationDistanceComparator;

import java.util.Collections;
import java.util.List;

class PagerRefreshTask implements Runnable {
    final HomeModulePagerAdapter pager;

    PagerRefreshTask(HomeModulePagerAdapter pa) {
        pager = pa;
    }

    @Override
    public void run() {
        pager.visibleItems.clear();

        if (pager.filter >= 0) {
            for (int i = 0; i < pager.locations.size(); ++i) {
                GeoLocation loc = pager.locations.get(i);
                if (pager.filter == 0 || (pager.filter > 0 &&
                        (loc.getFlags() & pager.filter) != 0)) {
                    // moduleItems is built from locations in the same order, so index i is this
                    // location's fragment; the size check skips locations that have no fragment
                    // yet.
                    if (pager.moduleItems.size() > i) {
                        NearbyDeparturesFragment fragment = pager.moduleItems.get(i);
                        fragment.applyFilter(pager.filter);
                        // In a right-to-left layout each fragment is inserted at the front, which
                        // mirrors the page order.
                        if (pager.reversed)
                            pager.visibleItems.add(0, fragment);
                        else
                            pager.visibleItems.add(fragment);
                    }
                }
                if (pager.visibleItems.size() >= HomeModulePagerAdapter.maxPageSize)
                    break;
            }
        } else {
            List locations = CurrentLocationProvider.getLocations();

            // Sorted by distance to the last location result when one exists, so the first
            // initialPageSize entries are the nearest.
            if (pager.location != null)
                Collections.sort(locations, new LocationDistanceComparator(pager.location));

            int count = Math.min(HomeModulePagerAdapter.initialPageSize, locations.size());
            for (int i = 0; i < count; ++i) {
                NearbyDeparturesFragment fragment = new NearbyDeparturesFragment(pager.app, (GeoLocation) locations.get(i), pager.config);
                fragment.applyFilter(0);
                if (pager.reversed)
                    pager.visibleItems.add(0, fragment);
                else
                    pager.visibleItems.add(fragment);
            }
        }
        // Skipped once the fragment manager is destroyed.
        if (pager.fragmentManager != null && !pager.fragmentManager.isDestroyed()) {
            pager.notifyDataSetChanged();
        }
    }
}
