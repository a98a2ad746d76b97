/*
 * Runs on the UI thread for each RefreshTask tick: it draws the owner's dots at the current
 * dotCount, then moves dotCount on for the next tick.
 */
package de.rendavia.mticket.view.animation;

final class RefreshStep implements Runnable {
    final RefreshTask task;

    RefreshStep(RefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DotsImageView.drawDots(this.task.owner, this.task.ticket, this.task.count, this.task.owner.dotCount);
        // Descending tickets count down to 1 and wrap to the ticket's dot count; others count up
        // and wrap to 1. For example, with 3 dots, ascending draws 1, 2, 3, 1.
        if (this.task.ticket.isDescending()) {
            if (this.task.owner.dotCount > 1) {
                task.owner.dotCount--;
            } else {
                task.owner.dotCount = this.task.ticket.getDotCount();
            }
        } else if (this.task.ticket.getDotCount() > task.owner.dotCount) {
            task.owner.dotCount++;
        } else {
            task.owner.dotCount = 1;
        }
    }
}
