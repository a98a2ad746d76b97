package de.talnolor.wear;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A wearable message that contains the node ID, its path and the message body.
 */
public final class WearMessage {

    /**
     * Node ID
     */
    public String nodeId;

    /**
     * Path of the message
     */
    public String path;

    /**
     * Body of the message
     */
    public byte[] payload;

    /**
     * Creates a new message with the given node, path and payload
     *
     * @param nodeId the node ID
     * @param path the path of the message
     * @param payload the body of the message
     */
    public WearMessage(@NonNull String nodeId, @NonNull String path, @Nullable byte[] payload) {
        this.nodeId = nodeId;
        this.path = path;
        this.payload = payload;
    }
}
