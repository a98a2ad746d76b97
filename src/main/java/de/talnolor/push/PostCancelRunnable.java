package de.talnolor.push;

import de.talnolor.data.request.RequestCallback2;

/**
 * Built by RequestPoster; calls onCancel once when it is run.
 */
final class PostCancelRunnable implements Runnable {

    final RequestCallback2 request;

    PostCancelRunnable(RequestCallback2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onCancel();
    }

}
