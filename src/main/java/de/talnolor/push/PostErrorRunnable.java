/*
 * Carries a server exception to a progress listener's onServerError when RequestPoster runs it on
 * the UI thread.
 */
package de.talnolor.push;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;

final class PostErrorRunnable implements Runnable {

    final RequestProgressListener request;
    final ServerException error;

    PostErrorRunnable(RequestProgressListener request, ServerException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.onServerError(error);
    }

}
