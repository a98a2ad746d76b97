/*
 * Wraps a cancel notification so RequestPoster can deliver it to a progress listener on the UI
 * thread.
 */
package de.talnolor.push;

import de.talnolor.data.request.RequestProgressListener;

final class PostCancelRunnable implements Runnable {

    final RequestProgressListener request;

    PostCancelRunnable(RequestProgressListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onCancel();
    }

}
