package de.talnolor.ui.planner.actions;

/**
 * Closes the dialog before refreshing the details, so the refreshed push state shows.
 */
class DismissRunnable implements Runnable {
    final DialogHolder owner;

    DismissRunnable(DialogHolder dialogHolder) {
        owner = dialogHolder;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.fragment.postRefresh();
    }
}
