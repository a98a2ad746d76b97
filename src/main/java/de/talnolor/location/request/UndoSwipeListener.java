/*
 * When the option description is swiped, takes the model's createRequestCopy result, calls
 * resetToCurrent on the model, and shows a short snackbar. The snackbar's undo action is an
 * UndoClickListener that holds the saved request.
 */
package de.talnolor.location.request;

import android.support.design.widget.Snackbar;
import android.view.View;

import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.ui.view.ViewCallback;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class UndoSwipeListener implements ViewCallback {

    final StationTableRequestFragment screen;

    UndoSwipeListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onViewReady(View view) {
        // The request must be captured before resetToCurrent runs, so the undo action holds the
        // request as it was before the swipe.
        StationBoardRequest request = screen.requestModel.createRequestCopy();
        screen.requestModel.resetToCurrent();
        Snackbar mDeleteSnackBar = ViewUtils.makeTextSnackbar(screen
                .rootView, screen.getResources()
                .getText(R.string.haf_undo_delete_option),
                Snackbar.LENGTH_SHORT);
        if (mDeleteSnackBar == null)
            return;
        mDeleteSnackBar.setAction(R.string.haf_undo, new UndoClickListener(this, request)).show();
    }
}
