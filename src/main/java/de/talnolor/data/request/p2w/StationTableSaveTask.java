/*
 * Runnable that, when run, stores a downloaded P2wResult in the shared RequestHistory as relation
 * information; ToastDownloadListener starts it through AppInfo.runAsync.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.history.RequestHistory;

class StationTableSaveTask implements Runnable {
    final ToastDownloadListener listener;
    final P2wResult result;

    StationTableSaveTask(ToastDownloadListener listener, P2wResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        RequestHistory.getInstance().saveRelationInfo(result);
    }
}
