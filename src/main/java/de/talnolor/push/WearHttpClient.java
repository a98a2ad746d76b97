/*
 * HTTP client that tunnels requests through a wearable channel. doRequest blocks on a latch while
 * an asynchronous chain runs: NodeListener opens the channel, and ConnectCallback sends the
 * request. StreamOpenCallback and StreamListener then read the response on the executor, and
 * StreamDoneCallback closes the channel with a status. SyncCallback releases the latch; the result
 * comes from the inherited responseData and error fields.
 */
package de.talnolor.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.utils.AppInfo;
import de.talnolor.wear.WearMessenger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WearHttpClient extends HttpRequester {

    private final WearMessenger wearManager;
    /**
     * Set by NodeListener when a channel opens; used by the stream calls and by setStatus.
     */
    com.google.android.gms.wearable.ChannelClient.Channel wearableNode;

    Executor executor;

    WearHttpClient(Context c) {
        super(c);

        wearManager = WearMessenger.getInstance(c);
        // A single background thread, so response streams are read one at a time.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public byte[] doRequest(String url) throws InterruptedException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        ResultCallback callBack = new SyncCallback(this, countDownLatch);

        // When offline, fails at once with a stored error and null data, without opening a
        // channel.
        if (isOffline()) {
            error = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, "offline", url);
            return null;
        }

        requestWear(url, callBack);
        // Blocks the calling thread until SyncCallback counts down, on success or error.
        countDownLatch.await();

        return responseData;
    }

    private void requestWear(String url, @NonNull ResultCallback callBack) {
        if (isOffline()) {
            return;
        }

        if (AppInfo.isDebug()) {
            Log.e("URL", url);
        }

        connect(new ConnectCallback(this, callBack));
    }

    private void connect(@NonNull ResultCallback callBack) {
        wearManager.openChannel(followRedirect(), new NodeListener(this, callBack));
    }

    /**
     * Channel path with the current time appended, so each request uses a distinct path.
     */
    private String followRedirect() {
        return "/talnolor/internetaccess/" + System.currentTimeMillis();
    }

    void readStream(@NonNull ResultCallback callBack) {
        wearManager.openInputStream(wearableNode, new StreamListener(this, callBack));
    }

    void sendRequest(@NonNull ResultCallback callBack) {
        String urlEncoded = url;
        wearManager.openOutputStream(wearableNode, new OutputStreamOpenCallback(this, callBack, urlEncoded));
    }

    @Override
    public synchronized void cancel() {
        // Closes any open channel with status 4 before the inherited cancel.
        setStatus(4);

        super.cancel();
    }

    /*
     * Signal the result status
     */
    synchronized void setStatus(int status) {
        if (wearableNode != null) {
            wearManager.closeChannel(wearableNode, status);
        }
    }

}
