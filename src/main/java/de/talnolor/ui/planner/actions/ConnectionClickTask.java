/*
 * Runs the subscription toggle for a clicked connection once the push permission check hands
 * control back. The view is cast to ConnectionView, so the task only works for views of that type.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.view.ConnectionView;

class ConnectionClickTask implements Runnable {
    final SubscriptionToggleListener owner;
    final View view;

    ConnectionClickTask(SubscriptionToggleListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {

        this.owner.onConnectionClicked((ConnectionView) this.view);
    }
}
