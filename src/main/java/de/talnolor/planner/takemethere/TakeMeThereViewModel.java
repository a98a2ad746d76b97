/*
 * Keeps the saved take-me-there items and the index of the nearest one in range. Both loadItems
 * and setCurrentLocation recompute that index, and all results are posted, so observers receive
 * them later on the main thread.
 */
package de.talnolor.planner.takemethere;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The take-me-there items of the dial, and which of them the device is at: the item within
 * {@value #AT_ITEM_DISTANCE} m of the position, -1 for none.
 */
public class TakeMeThereViewModel {

    /**
     * The distance is in metres.
     */
    static final int AT_ITEM_DISTANCE = 200;

    private final MutableLiveData<List<TakeMeThereItem>> items = new ThreadSafeLiveData<>(new ArrayList<>());
    private final MutableLiveData<Integer> selectedIndex = new ThreadSafeLiveData<>(-1);
    @Nullable
    private LocationResult currentLocation;

    /**
     * Reads the saved items again.
     */
    public void loadItems() {
        // A copy of the manager's list is posted, so the list observers receive is separate from
        // the manager's.
        items.postValue(new ArrayList<>(TakeMeThereManager.getInstance().getItems()));
        updateSelection();
    }

    @NonNull
    public LiveData<List<TakeMeThereItem>> getItems() {
        return items;
    }

    @NonNull
    public LiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public void setCurrentLocation(@Nullable LocationResult location) {
        currentLocation = location;
        updateSelection();
    }

    private void updateSelection() {
        int index = -1;
        if (currentLocation != null) {
            // The index refers to the manager's current list. It matches the posted copy only
            // while the manager's items stay unchanged after loadItems.
            List<TakeMeThereItem> all = TakeMeThereManager.getInstance().getItems();
            // The search starts at 201 and keeps only strictly smaller distances, so an item at
            // 200 m is taken and one at 201 m is not. For example, items at 350, 180 and 120 m end
            // with best 120 and index 2. When two distances are equal, the earlier item wins.
            int best = AT_ITEM_DISTANCE + 1;
            for (int i = 0; i < all.size(); i++) {
                TakeMeThereItem item = all.get(i);
                // Null items and items without a location are skipped, but they still occupy their
                // index positions.
                if (item != null && item.getLocation() != null) {
                    int distance = GeoUtils.distanceMeters(currentLocation.getPosition(), item.getLocation().getCoordinate());
                    if (distance < best) {
                        best = distance;
                        index = i;
                    }
                }
            }
        }
        // The posted index is -1 when no location is known, no item has a location, or no item is
        // in range.
        selectedIndex.postValue(index);
    }
}
