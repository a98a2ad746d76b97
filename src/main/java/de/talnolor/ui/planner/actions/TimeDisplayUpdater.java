package de.talnolor.ui.planner.actions;

/**
 * The now button is offered only while the request has a time of its own.
 */
class TimeDisplayUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    TimeDisplayUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.nowButton != null && fragment.connection != null) {
            fragment.nowButton.setEnabled(fragment.connection.getRequestTime() != null);
        }
    }
}
