// Stand-in for Google Play services wearable (com.google.android.gms.wearable.MessageClient). A message goes to another
// node, and no watch is connected here: each send ends with an error.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class MessageClient {

    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        source.setException(new WearableNotConnectedException("Node not connected: " + nodeId));
        return source.getTask();
    }
}
