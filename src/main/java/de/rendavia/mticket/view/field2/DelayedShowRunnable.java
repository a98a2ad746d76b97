/*
 * Runs the content controller's onShown for the AbstractCustomDialog whose showDialog posted it.
 */
package de.rendavia.mticket.view.field2;

final class DelayedShowRunnable implements Runnable {
    final AbstractCustomDialog dialog;

    DelayedShowRunnable(AbstractCustomDialog abstractCustomDialog) {
        this.dialog = abstractCustomDialog;
    }

    @Override
    public final void run() {
        dialog.controller.onShown();
    }
}
