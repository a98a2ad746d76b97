/*
 * Receives the result of the connection search that DialRequestFragment starts. On success it
 * stores the request on the planner and opens the overview. On failure it shows the error and puts
 * the dragged avatar back.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.planner.SearchResultCallback;
import de.talnolor.utils.ViewUtils;

class ConnectionCallback implements SearchResultCallback {
    final DialRequestFragment fragment;

    ConnectionCallback(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestResolved(ConnectionRequest request) {
        // The request is stored on the planner before showOverview, which displays it.
        fragment.planner.setRequestParams(request);
        fragment.planner.showOverview(fragment);
    }

    @Override
    public void onRequestFailed(String error) {
        // The error toast appears only while the fragment is visible.
        if (fragment.isVisible()) {
            ViewUtils.showToast(fragment.getContext(), error, true);
        }
        // The avatar is reset on failure whether or not the toast was shown, and the reset runs
        // through postToMainThread.
        fragment.postToMainThread(new RefreshAvatarRunnable(this));
    }
}
