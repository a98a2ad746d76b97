/*
 * Notified by HistoryCheckTask at the end of a run that was not interrupted.
 */
package de.talnolor.historycheck;

public interface HistoryCheckListener {
    void onFinished();
}
