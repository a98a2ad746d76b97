/*
 * Builds and shows the error alert of the nearby stations screen when run, with the given message
 * and the screen's context. NearbyStationsFragment posts it to the main thread from
 * showErrorMessage. Cancelling the dialog and pressing its positive button both call
 * addScreenToStack(1), which returns to the parent fragment.
 */
package de.talnolor.ui.details;

import android.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

class ErrorDialogRunnable implements Runnable {

    final NearbyStationsFragment owner;
    final String message;

    ErrorDialogRunnable(NearbyStationsFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog errorDialog = new AlertDialog.Builder(owner.getContext())
                .setTitle(owner.getContext().getResources().getString(R.string.haf_error_caption))
                .setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(new ErrorCancelListener(this))
                .setPositiveButton(R.string.haf_back,
                        new ErrorRetryClickListener(this))
                .create();
        // The list's empty container is emptied before the dialog appears. It is null when the
        // layout has no android.R.id.empty view.
        if (owner.emptyContainer != null) {
            owner.emptyContainer.removeAllViews();
        }
        errorDialog.show();
    }
}
