/*
 * Handles a pick in the train chooser dialog: the clicked index selects a ProductMarker from the
 * list given by MapClickHandler, and the same steps as a single-train tap are applied through that
 * handler's manager.
 */
package de.talnolor.maps.manager;

import android.content.DialogInterface;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.flyout.JourneyFlyout;

import java.util.List;

/**
 * Opens the flyout of the train chosen in the dialog
 */
class TrainChooserClickListener implements DialogInterface.OnClickListener {

    final MapClickHandler parent;

    /**
     * A list of all trains the user is able to select
     */
    final List trains;

    TrainChooserClickListener(MapClickHandler parent, List trains) {
        this.parent = parent;
        this.trains = trains;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // Indices outside the list, such as the negative button codes of DialogInterface, are
        // ignored.
        if (which >= 0 && which < trains.size()) {
            ProductMarker mark = (ProductMarker) trains.get(which);
            parent.manager.mapScreen.setSelectedLocation((GeoLocation) null);
            parent.manager.mapScreen.showFlyout(new JourneyFlyout(parent.manager.context, mark, parent.manager.mapScreen,
                    parent.manager.trainLayer, parent.manager.routeOverlay));
            parent.manager.selectedKey = parent.manager.buildKey(mark.getJourney());
            parent.manager.overlayUpdater.isFlyoutVisible();
        }
    }
}
