package de.talnolor.push;

import de.talnolor.data.request.RequestCallback2;

/**
 * Built by RequestPoster; calls onFinish once when it is run.
 */
final class PostFinishRunnable implements Runnable {

    final RequestCallback2 request;

    PostFinishRunnable(RequestCallback2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onFinish();
    }

}
