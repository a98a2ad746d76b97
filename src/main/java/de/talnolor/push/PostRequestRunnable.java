/*
 * Carries a RequestError result to a progress listener's onResult when RequestPoster schedules it
 * on the UI thread.
 */
package de.talnolor.push;

import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

final class PostRequestRunnable implements Runnable {

    final RequestProgressListener request;
    final RequestError result;

    PostRequestRunnable(RequestProgressListener request, RequestError result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.onResult(result);
    }

}
