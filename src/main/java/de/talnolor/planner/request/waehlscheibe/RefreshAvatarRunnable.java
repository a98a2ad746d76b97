/*
 * Puts the request screen's avatar back in its default position; ConnectionCallback posts it after
 * a failed search.
 */
package de.talnolor.planner.request.waehlscheibe;

class RefreshAvatarRunnable implements Runnable {
    final ConnectionCallback callback;

    RefreshAvatarRunnable(ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.dragLayout.resetAvatarPosition();
    }
}
