/*
 * Timer task that calls updateProgress on its PerlProgressController each time the timer fires.
 */
package de.talnolor.utils;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
    final PerlProgressController manager;

    ProgressUpdateTask(PerlProgressController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateProgress();
    }
}
