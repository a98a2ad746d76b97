package de.talnolor.ui.planner.actions;

/**
 * Once the device is registered at the push server, the change reminder setup opens.
 */
class PushServerCallback implements Runnable {
    final ConnectionDetailsFragment fragment;

    PushServerCallback(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postToMainThread(() -> fragment.confirmReminder());
    }
}
