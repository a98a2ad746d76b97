package de.talnolor.ui.planner.actions;

import de.talnolor.data.request.BaseRequest;

/**
 * A result screen that searches the connections of a request. searchOnlineFirst searches online
 * first, searchOffline searches the offline data.
 */
public interface OverviewListener<T extends BaseRequest> {
    void search(T request);

    void searchOnlineFirst(BaseRequest request);

    void searchOffline(BaseRequest request);
}
