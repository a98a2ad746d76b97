// Stand-in for Google Play services wearable (com.google.android.gms.wearable.ChannelClient): byte streams to another
// node. No watch is connected here, so no channel can be opened; a channel handed in (as the system does to
// WearableListenerService.onChannelOpened) has no streams behind it.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.InputStream;
import java.io.OutputStream;

public class ChannelClient {

    public interface Channel {
        String getNodeId();

        String getPath();
    }

    ChannelClient() {
    }

    public Task<Channel> openChannel(String nodeId, String path) {
        return failed("Node not connected: " + nodeId);
    }

    public Task<InputStream> getInputStream(Channel channel) {
        return failed("Channel not open: " + channel.getPath());
    }

    public Task<OutputStream> getOutputStream(Channel channel) {
        return failed("Channel not open: " + channel.getPath());
    }

    public Task<Void> close(Channel channel, int errorCode) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private static <T> Task<T> failed(String message) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new WearableNotConnectedException(message));
        return source.getTask();
    }
}
