/*
 * Finishes erasing a favourite once the erase snackbar closes. Any dismissal other than through
 * the undo action removes the connection from the favourites and, when it is subscribed, also
 * drops its push subscription.
 */
package de.talnolor.ui.planner.contextmenu;

import android.support.design.widget.Snackbar;

import de.talnolor.data.history.FavoriteManager;
import de.talnolor.notification.subscription.PushSubscriptionManager;

class UndoSnackbarCallback extends Snackbar.Callback {
    final ConnectionMenuItemListener handler;

    UndoSnackbarCallback(ConnectionMenuItemListener handler) {
        this.handler = handler;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        // the connection is only erased if the undo action was not used
        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
            // Timeout, swipe, manual dismissal and replacement by another snackbar all count as
            // not undone here.
            FavoriteManager.removeFavorite(handler.connection, true);
            PushSubscriptionManager psm = PushSubscriptionManager.getInstance(handler.owner.app.getContext());
            if (psm.isSubscribed(handler.connection)) {
                psm.removeSubscription(handler.connection);
            }
        }
    }
}
