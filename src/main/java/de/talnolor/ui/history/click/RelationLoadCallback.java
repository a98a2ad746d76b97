/*
 * Download listener for a relation link request. It keeps its parent's toast handling, and on
 * start, finish, error and exception alike it also posts a refresh of the clicked history item
 * view.
 */
package de.talnolor.ui.history.click;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.ToastDownloadListener;
import de.talnolor.ui.history.view.RelationHistoryItemView;
import de.talnolor.utils.AppInfo;

class RelationLoadCallback extends ToastDownloadListener {

    final RelationHistoryClickListener owner;
    final RelationHistoryItemView itemView;

    public RelationLoadCallback(RelationHistoryClickListener owner, RelationHistoryItemView itemView) {
        super(owner.host.getContext());

        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void showError(RequestError error) {
        super.showError(error);
        refresh();
    }

    @Override
    public void showException(ServerException ex) {
        super.showException(ex);
        refresh();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    private void refresh() {
        // Posting through runOnMainThread keeps the view refresh on the main thread, whichever
        // thread reports the progress.
        AppInfo.runOnMainThread(new RefreshRunnable(this));
    }
}
