/*
 * Runnable that, when run, tells the LocationField given at construction to stop its location
 * updates.
 */
package de.rendavia.mticket.view.field2;

final class DeferredRefresh implements Runnable {

    final LocationField owner;

    DeferredRefresh(LocationField locationField) {
        this.owner = locationField;
    }

    @Override
    public final void run() {
        owner.stopLocationUpdates();
    }
}
