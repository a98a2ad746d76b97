/*
 * Static helpers that move request callbacks onto the UI thread. Each helper wraps the listener
 * and its argument in a small Runnable and hands it to AppInfo.runOnUiThread.
 */
package de.talnolor.push;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.ResultListener;
import de.talnolor.utils.AppInfo;

import java.util.List;

public class RequestPoster {

    /**
     * The arguments are captured now but used later, so the listener must stay usable until the
     * Runnable runs.
     */
    public static void postResult(RequestProgressListener callback, RequestError result) {
        AppInfo.runOnUiThread(new PostRequestRunnable(callback, result));
    }

    public static void postError(RequestProgressListener callback, ServerException error) {
        AppInfo.runOnUiThread(new PostErrorRunnable(callback, error));
    }

    public static void postCancel(RequestProgressListener callback) {
        AppInfo.runOnUiThread(new PostCancelRunnable(callback));
    }

    public static void postFinish(RequestProgressListener callback) {
        AppInfo.runOnUiThread(new PostFinishRunnable(callback));
    }

    /**
     * Items go to a ResultListener rather than a RequestProgressListener.
     */
    public static void postItems(ResultListener callback, List<GeoLocation> result) {
        AppInfo.runOnUiThread(new PostItemsRunnable(callback, result));
    }

}
