/*
 * Runs on the main thread when a pause or resume sync finishes: it dismisses the progress dialog,
 * stores the new pause state on the subscription, saves the subscription and redraws the overview.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.notification.subscriptions.SubscriptionStore;

class FinishRunnable implements Runnable {
    final ProgressListener listener;

    FinishRunnable(ProgressListener progressListener) {
        listener = progressListener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();

        // update pause state in settings
        listener.outer.pushItem.setPaused(listener.pauseMode);
        // Saved under the subscription's own id, so the stored entry for that subscription is
        // replaced.
        SubscriptionStore.save(listener.outer.getContext(), listener.outer.pushItem.getId(), listener.outer.pushItem);
        listener.outer.updateViews(false);
    }

}
