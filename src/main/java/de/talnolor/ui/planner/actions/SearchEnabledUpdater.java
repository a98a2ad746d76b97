package de.talnolor.ui.planner.actions;

/**
 * The search button is enabled once the request has both a start and a target.
 */
class SearchEnabledUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    SearchEnabledUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.searchButton != null && fragment.connection != null) {
            fragment.searchButton.setEnabled(fragment.connection.getStart() != null && fragment.connection.getTarget() != null);
        }
    }
}
