/*
 * Runnable that hides the activity's inspection dialog rather than dismissing it, so the dialog
 * can be shown again.
 */
package de.rendavia.mticket;

final class ProgressHider implements Runnable {

    final RenteroActivity activity;

    ProgressHider(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.inspectionDialog.hide();
    }

}
