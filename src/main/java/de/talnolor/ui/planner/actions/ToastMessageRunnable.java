/*
 * Shows a push sync error as a short toast, using the context of the details fragment behind the
 * NotificationListener that posts it to the main thread.
 */
package de.talnolor.ui.planner.actions;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    final NotificationListener owner;
    final String message;

    ToastMessageRunnable(NotificationListener notificationListener, String errorMessage) {
        owner = notificationListener;
        message = errorMessage;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
