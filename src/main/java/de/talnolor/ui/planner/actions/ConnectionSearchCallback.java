package de.talnolor.ui.planner.actions;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewUtils;

/**
 * Ends the request screen's search: a resolved request goes on to the result screen, an error is
 * shown as a toast. Either way the progress is hidden and the task is cleared.
 */
class ConnectionSearchCallback implements RequestCallback {
    final ConnectionRequestScreen fragment;
    final boolean offline;

    ConnectionSearchCallback(ConnectionRequestScreen fragment, boolean offline) {
        this.fragment = fragment;
        this.offline = offline;
    }

    @Override
    public void onComplete(@NonNull BaseRequest request) {
        fragment.requestTask = null;
        fragment.setProgressVisible(false);
        AppInfo.runOnMainThread(() -> fragment.applyConnection((ConnectionRequest) request, offline));
    }

    @Override
    public void onError(BaseRequest request, ErrorCode errorCode, GeoLocation location) {
        fragment.requestTask = null;
        fragment.setProgressVisible(false);
        String message = ErrorMessages.getErrorCodeMessage(fragment.getContext(), errorCode, location);
        AppInfo.runOnMainThread(() -> ViewUtils.showToast(fragment.getContext(), message, false));
    }
}
