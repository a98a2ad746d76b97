/*
 * Relays request events from the history check's fetch back to its HistoryCheckTask: server errors
 * and cancellation cancel the task, while other request errors are only logged with their error
 * code.
 */
package de.talnolor.historycheck;

import android.util.Log;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

class HistoryCheckCallback implements RequestProgressListener {

    final HistoryCheckTask owner;

    HistoryCheckCallback(HistoryCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        Log.e("Error", "ErrorCode = " + error.getErrorCode());

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDataReceived(byte[] bytes) {
    }


    @Override
    public void onServerError(ServerException exception) {
        // Cancelling interrupts the task thread, so run stops once the fetch returns instead of
        // applying any results.
        owner.cancel();
    }


    @Override
    public void onCancelled() {
        owner.cancel();
    }
}
