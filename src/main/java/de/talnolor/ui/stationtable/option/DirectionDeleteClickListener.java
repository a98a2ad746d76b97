/*
 * Clears the destinations of the adapter's station board request when the direction delete button
 * is tapped. It then sets the item back on the adapter so the direction views can redraw.
 */
package de.talnolor.ui.stationtable.option;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;

class DirectionDeleteClickListener implements View.OnClickListener {
    final DirectionOptionAdapter adapter;

    DirectionDeleteClickListener(DirectionOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        StationBoardRequest item = adapter.getItem();
        item.setDestinations((GeoLocation[]) null);
        adapter.setItem(item);
    }
}
