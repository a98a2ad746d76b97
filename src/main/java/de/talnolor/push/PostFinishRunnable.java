/*
 * Wraps a finish notification so RequestPoster can call the listener's onFinish on the UI thread.
 */
package de.talnolor.push;

import de.talnolor.data.request.RequestProgressListener;

final class PostFinishRunnable implements Runnable {

    final RequestProgressListener request;

    PostFinishRunnable(RequestProgressListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onFinish();
    }

}
