/*
 * Tells the search helper's listener about a change, and does nothing while no search helper is
 * set.
 */
package de.talnolor.ui.planner.actions;

class NotifyListenerTask implements Runnable {
    final ConnectionRequestScreen fragment;

    NotifyListenerTask(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.searchHelper != null) {
            fragment.searchHelper.notifyListener();
        }
    }
}
