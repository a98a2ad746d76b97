/*
 * Download listener for the overview screen's p2w requests. It keeps the superclass's toast
 * behaviour and then re-enables the screen's buttons.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.ToastDownloadListener;

class PlannerRequestCallback extends ToastDownloadListener {
    final ConnectionOverviewScreen planner;

    PlannerRequestCallback(ConnectionOverviewScreen planner) {
        super(planner.getContext());
        this.planner = planner;
    }

    /**
     * Each terminal outcome (error, exception, finish or cancel) calls the superclass first and
     * then refreshButtons.
     */
    @Override
    public void onRequestError(RequestError error) {
        super.onRequestError(error);
        refreshButtons();
    }

    @Override
    public void onException(ServerException ex) {
        super.onException(ex);
        refreshButtons();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        refreshButtons();
    }

    @Override
    public void onSearchCancelled() {
        super.onSearchCancelled();
        refreshButtons();
    }

    /**
     * The button update is posted through postToMainThread as an EnableButtonsTask instead of
     * touching the views directly.
     */
    private void refreshButtons() {
        this.planner.postToMainThread(new EnableButtonsTask(this));
    }
}
