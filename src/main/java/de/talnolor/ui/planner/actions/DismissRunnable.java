package de.talnolor.ui.planner.actions;

/**
 * Closes the dialog before showing the tutorial, so the two are not shown together.
 */
class DismissRunnable implements Runnable {
    final DialogHolder owner;

    DismissRunnable(DialogHolder dialogHolder) {
        owner = dialogHolder;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.fragment.showTutorial();
    }
}
