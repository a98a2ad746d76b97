package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.planner.ConnectionRequestListener;
import de.talnolor.utils.ViewUtils;

class ConnectionCallback implements ConnectionRequestListener {
    final DialRequestFragment fragment;

    ConnectionCallback(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionRequest(ConnectionRequest request) {
        // The request is stored on the planner before showResult, which displays it.
        fragment.planner.setRequest(request);
        fragment.planner.showResult(fragment);
    }

    @Override
    public void onError(String error) {
        // The toast appears only while the fragment is visible. The avatar is reset in every case,
        // posted to the main thread because it touches views.
        if (fragment.isVisible()) {
            ViewUtils.showToast(fragment.getContext(), error, true);
        }
        fragment.postToMainThread(new RefreshAvatarRunnable(this));
    }
}
