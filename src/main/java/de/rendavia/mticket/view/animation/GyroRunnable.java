/*
 * Tick run on the executor thread: it starts a GyroTask while not paused and otherwise throws,
 * since an exception ends further runs of a fixed-rate task.
 */
package de.rendavia.mticket.view.animation;

final class GyroRunnable implements Runnable {
    final GyroscopeView owner;

    GyroRunnable(GyroscopeView owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public final void run() {
        if (!owner.paused) {
            new GyroTask(owner).execute();
        } else if (owner.scheduledTask != null) {
            throw new RuntimeException("This Exception cancels the ScheduledFuture");
        }
    }
}
