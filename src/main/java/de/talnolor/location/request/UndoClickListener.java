/*
 * Restores a station-board request when its undo action is clicked. The request captured at
 * construction is written back into the request model of the owner's screen.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * Puts back the request from before the options were deleted.
 */
class UndoClickListener implements View.OnClickListener {
    final UndoSwipeListener owner;
    final StationBoardRequest request;

    UndoClickListener(UndoSwipeListener owner, StationBoardRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        owner.screen.requestModel.setRequest(request);
    }
}
