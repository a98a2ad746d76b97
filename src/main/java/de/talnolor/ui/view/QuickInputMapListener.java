/*
 * Map event listener that reacts only when a journey polyline is deselected, by showing that
 * item's journey in the quick input panel's journey preview.
 */
package de.talnolor.ui.view;

import android.support.annotation.NonNull;

import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.location.MapEventAdapter;

public class QuickInputMapListener extends MapEventAdapter {

    final QuickInputPanel panel;

    public QuickInputMapListener(QuickInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPolylineDeselected(@NonNull JourneyItem item) {
        this.panel.journeyPreview.show(item.getJourney(), 10000);
    }
}
