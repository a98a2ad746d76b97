/*
 * Drops a stale item from the live map unless it is the selected one, in which case its marker
 * stays.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.TrainJourney;

class StaleRemovalTask implements Runnable {

    final LiveMapCallback owner;
    final TrainJourney item;
    final String key;

    StaleRemovalTask(LiveMapCallback owner, TrainJourney item, String key) {
        this.owner = owner;
        this.item = item;
        this.key = key;
    }

    @Override
    public void run() {
        // remove the item from the map unless it is the selected one
        if (owner.manager.selectedKey == null || !owner.manager.selectedKey.equals(owner.manager.keyOf(item))) {
            // The selection is checked when the task runs; removal uses the stored key, while the
            // check uses keyOf(item).
            owner.manager.projection.showResult(item);
            owner.manager.markers.remove(key);
        }
    }
}
