/*
 * Handles a tap on a walk card's list row by collapsing the card and framing that row's part of
 * the walk path on the map.
 */
package de.talnolor.navigation.cards;

import android.view.View;
import android.view.ViewGroup;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisElement;
import de.talnolor.data.Polyline;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.ItemClickListener;

import java.util.Vector;

class WalkCardItemClickListener implements ItemClickListener {

    final WalkCard card;

    WalkCardItemClickListener(WalkCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        if (card.slidingPanel != null) {
            // The panel collapses first, so the card collapses even when the map or the path is
            // unavailable.
            card.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        BasicMapScreen mapScreen = card.mapScreenRef.get();
        if (mapScreen == null) {
            return;
        }

        Polyline polyline = card.leg.getPolyline();
        if (polyline == null) {
            return;
        }
        Vector<GisElement> elements = card.leg.getGisElements();
        // The row position is used directly as the index into the leg's GIS elements.
        GisElement element = elements.get(position);
        int elementFirstIndex = element.getFirstIndex();
        // A negative start index is treated as point 0.
        elementFirstIndex = (elementFirstIndex < 0) ? 0 : elementFirstIndex;
        Vector<GeoPoint> polylinePoints = polyline.getPoints();
        if (polylinePoints == null || polylinePoints.size() == 0) {
            return;
        }
        int elementLastIndex = element.getLastIndex();
        // A negative end index is treated as the last point. With 10 points and both indices at
        // -1, the frame spans points 0 to 9.
        elementLastIndex = (elementLastIndex < 0) ? polylinePoints.size() - 1 : elementLastIndex;
        // Both indices must lie inside the point list; otherwise the map is left unchanged.
        if (polylinePoints.size() > elementFirstIndex &&
                polylinePoints.size() > elementLastIndex) {
            GeoPoint upperleft = polylinePoints.elementAt(elementFirstIndex);
            GeoPoint lowerright = polylinePoints.elementAt(elementLastIndex);

            mapScreen.setCenter(upperleft);
            // Centers the map on the element's first point and sets its bounds from the first
            // point to the last, with the compass on.
            mapScreen.applyOptions(new MapOptions().setCompass(true).setBounds(upperleft, lowerright));
        }
    }

}
