/*
 * Runnable that starts the log service with the activity's application context; the thread it runs
 * on is chosen by whoever posts it.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.services.log.LogService;

final class LogServiceStarter implements Runnable {
    final RenteroActivity activity;

    LogServiceStarter(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogService.start(activity.getApplicationContext());
    }
}
