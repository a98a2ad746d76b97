package de.talnolor.ui.history.click;

/**
 * Binds the relation row to its entry again, so it shows the entry's new offline state, and ends
 * its loading marker.
 */
class RefreshRunnable implements Runnable {
    final RelationLoadCallback callback;

    RefreshRunnable(RelationLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.itemView.setLoading(false);
        if (callback.itemView.getHistoryItem() != null) {
            callback.itemView.setHistoryItem(callback.itemView.getHistoryItem());
        }
    }
}
