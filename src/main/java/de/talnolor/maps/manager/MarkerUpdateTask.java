/*
 * Applies one live map update to a marker when run: it moves and rotates the marker, sets its
 * selection and highlight from the manager's selectedKey and flyoutActive, then passes it to
 * updateMarker. For the selected item the route overlay is pointed at the marker stored under
 * selectedKey.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.items.MarkerView;

class MarkerUpdateTask implements Runnable {

    final LiveMapCallback owner;
    final MarkerView marker;
    final GeoPoint location;
    final int index;
    final TrainJourney item;

    MarkerUpdateTask(LiveMapCallback owner, MarkerView marker, GeoPoint location, int index, TrainJourney item) {
        this.owner = owner;
        this.marker = marker;
        this.location = location;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        marker.setPosition(location);
        // The rotation comes from the item's index, converted by the manager.
        marker.setRotation(owner.manager.bearingToDegrees(index));
        // Keys are compared at run time, so a selection made after posting is respected.
        String key = owner.manager.keyOf(item);
        // keep the marker of the selected item selected
        boolean selected = owner.manager.selectedKey != null && owner.manager.selectedKey.equals(key);
        marker.setSelected(selected, owner.manager.context.getContext());
        // while flyoutActive is set, only the selected item stays highlighted
        marker.setHighlighted(!owner.manager.flyoutActive || (owner.manager.selectedKey != null && owner.manager.selectedKey.equals(key)));

        // This runs after all marker properties are set, so updateMarker sees the final values.
        owner.manager.updateMarker(marker);

        if (selected) {
            // The marker is looked up by selectedKey in the manager's map.
            owner.manager.routeOverlay.select(owner.manager.markers.get(owner.manager.selectedKey));
        }
    }
}
