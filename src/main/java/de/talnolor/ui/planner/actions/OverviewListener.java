package de.talnolor.ui.planner.actions;

import de.talnolor.data.request.BaseRequest;

/**
 * A result screen that searches the connections of a request. onRequestFailed searches online
 * first, onRequestCompleted searches the offline data.
 */
public interface OverviewListener<T extends BaseRequest> {
    void search(T request);

    void onRequestCompleted(BaseRequest request);

    void onRequestFailed(BaseRequest request);
}
