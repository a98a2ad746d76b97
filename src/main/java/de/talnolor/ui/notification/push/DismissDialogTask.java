/*
 * Dismisses and clears the screen's tracked dialog; DialogScreen.hideLoading posts it.
 */
package de.talnolor.ui.notification.push;

class DismissDialogTask implements Runnable {
    final DialogScreen screen;

    DismissDialogTask(DialogScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The null check makes extra hideLoading calls do nothing, and clearing the field
        // afterwards keeps them away from the closed dialog.
        if (screen.trackedDialog != null) {
            screen.trackedDialog.dismiss();
            screen.trackedDialog = null;
        }
    }
}
