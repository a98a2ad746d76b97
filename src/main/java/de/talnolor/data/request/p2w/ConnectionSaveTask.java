/*
 * Runnable that, when run, stores the given pending request's ready information in the shared
 * RequestHistory; ToastDownloadListener hands it to AppInfo.runAsync.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.history.RequestHistory;

class ConnectionSaveTask implements Runnable {
    final ToastDownloadListener listener;
    final P2wPendingRequest request;

    ConnectionSaveTask(ToastDownloadListener listener, P2wPendingRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        RequestHistory.getInstance().saveReadyInfo(request);
    }
}
