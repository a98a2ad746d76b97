package de.talnolor.ui.planner.actions;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppInfo;

/**
 * Reacts to push sync: nothing on start, a refresh of the details on finish, and a toast on error.
 */
class NotificationListener implements SyncCallback {
    final ConnectionDetailsFragment owner;

    NotificationListener(ConnectionDetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        owner.postRefresh();
    }

    @Override
    public void onError(String error) {
        // The error toast is shown via the main thread.
        AppInfo.runOnMainThread(new ToastMessageRunnable(this, error));
    }
}
