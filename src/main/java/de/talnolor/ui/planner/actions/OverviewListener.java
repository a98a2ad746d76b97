package de.talnolor.ui.planner.actions;

import de.talnolor.data.request.Request2;

/**
 * A result screen that searches the connections of a request. onRequestFailed searches online
 * first, onRequestCompleted searches the offline data.
 */
public interface OverviewListener<T extends Request2> {
    void search(T request);

    void onRequestCompleted(Request2 request);

    void onRequestFailed(Request2 request);
}
