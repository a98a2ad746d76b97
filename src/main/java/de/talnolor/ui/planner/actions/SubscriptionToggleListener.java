/*
 * Subscribes or unsubscribes a connection when its toggle is tapped. The push permission check
 * runs first and is given a ConnectionClickTask, which calls back into onConnectionClicked.
 * Whether a subscription exists is decided by a lookup of the connection's checksum.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.Itinerary;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.permission.PushPermissionHelper;
import de.talnolor.ui.view.ConnectionView;

class SubscriptionToggleListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;

    SubscriptionToggleListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View view) {
        PushPermissionHelper.checkPushPermission(this.planner.getContext(), new ConnectionClickTask(this, view));
    }

    final void onConnectionClicked(ConnectionView view) {
        Itinerary connection = view.getConnection();
        // No stored id for the connection's checksum means it is not subscribed yet, so the tap
        // subscribes; otherwise it unsubscribes.
        if (SubscriptionStore.findIdByChecksum(this.planner.getContext(), connection) == null) {
            this.planner.subscribeConnection(view);
        } else {
            this.planner.unsubscribe(view);
        }
    }
}
