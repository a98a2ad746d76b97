// Stand-in for Google Play services wearable (com.google.android.gms.wearable.ChannelClient): byte streams between
// nodes. The watch is a device that is not here: a test plays it and opens a channel to this phone (openFromWatch),
// which the system hands to WearableListenerService.onChannelOpened; the phone reads what the watch sent on it and
// what it writes back is kept for the watch (getAnswer). The phone opens no channel itself.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ChannelClient {

    public interface Channel {
        String getNodeId();

        String getPath();
    }

    /** What the watch sent on its channels, and what the phone wrote back, by channel path. */
    private static final Map<String, byte[]> sent = new HashMap<>();
    private static final Map<String, ByteArrayOutputStream> answers = new HashMap<>();

    ChannelClient() {
    }

    /** The watch opens a channel to this phone and sends the bytes on it. */
    public static Channel openFromWatch(final String nodeId, final String path, byte[] request) {
        synchronized (sent) {
            sent.put(path, request);
            answers.remove(path);
        }
        return new Channel() {
            @Override
            public String getNodeId() {
                return nodeId;
            }

            @Override
            public String getPath() {
                return path;
            }
        };
    }

    /** What the phone wrote back on the channel; null before it answered. */
    public static byte[] getAnswer(Channel channel) {
        synchronized (sent) {
            ByteArrayOutputStream answer = answers.get(channel.getPath());
            return answer == null ? null : answer.toByteArray();
        }
    }

    public Task<Channel> openChannel(String nodeId, String path) {
        return failed("Node not connected: " + nodeId);
    }

    public Task<InputStream> getInputStream(Channel channel) {
        synchronized (sent) {
            byte[] request = sent.get(channel.getPath());
            if (request == null) {
                return failed("Channel not open: " + channel.getPath());
            }
            TaskCompletionSource<InputStream> source = new TaskCompletionSource<>();
            source.setResult(new ByteArrayInputStream(request));
            return source.getTask();
        }
    }

    public Task<OutputStream> getOutputStream(Channel channel) {
        synchronized (sent) {
            if (!sent.containsKey(channel.getPath())) {
                return failed("Channel not open: " + channel.getPath());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answers.put(channel.getPath(), answer);
            TaskCompletionSource<OutputStream> source = new TaskCompletionSource<>();
            source.setResult(answer);
            return source.getTask();
        }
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
