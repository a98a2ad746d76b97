/*
 * Receives a position result and passes its position to one location group header model.
 */
package de.talnolor.location.stationtable.entries;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class GroupHeaderPositionListener implements PositionListener {
    final GroupedStationTableAdapter owner;
    final LocationGroupHeaderViewModel headerModel;

    GroupHeaderPositionListener(GroupedStationTableAdapter groupedStationTableAdapter, LocationGroupHeaderViewModel groupHeaderModel) {
        owner = groupedStationTableAdapter;
        headerModel = groupHeaderModel;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        // A null result is ignored, so the header keeps the position it had before.
        if (result != null) {
            headerModel.setCurrentPosition(result.getPosition());
        }
    }
}
