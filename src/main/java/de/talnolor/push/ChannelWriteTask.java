/*
 * Writes a string payload to an already opened output stream, then reports success or the
 * IOException to the callback held by the OutputStreamOpenCallback that created this task. The
 * stream is closed in every case that reaches the finally block. The parent supplies the payload,
 * the callback and the session whose wearable node identifies the target in log messages.
 */
package de.talnolor.push;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

class ChannelWriteTask implements Runnable {
    final OutputStreamOpenCallback parent;
    final OutputStream stream;

    ChannelWriteTask(OutputStreamOpenCallback parent, OutputStream stream) {
        this.parent = parent;
        this.stream = stream;
    }

    @Override
    public void run() {
        OutputStream stream = null;
        try {
            stream = this.stream;
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            stream.write(this.parent.payload.getBytes());
            this.parent.callback.onSuccess();
        } catch (IOException ioException) {
            Log.w("WearNetworkSession", "writeDataToChannel: onResult: ioexception \n Could not send message from smartwatch to given node.\nNode ID: " + this.parent.session.wearableNode.getNodeId() + "\nPath: " + this.parent.session.wearableNode.getPath() + "\nError message: " + ioException.getMessage() + "\nError cause: " + ioException.getCause(), ioException);
            // The callback gets either onSuccess or onError, not both, because onSuccess is the
            // last call in the try block and cannot throw an IOException.
            this.parent.callback.onError(ioException);
        } finally {
            if (stream != null) {
                try {
                    // A failed close is only logged, because the callback has already been told
                    // the outcome of the write.
                    stream.close();
                } catch (IOException closeIoException) {
                    Log.w("WearNetworkSession", "writeDataToChannel: onResult: ioexception \n Could not close Output Stream from smartwatch to given node.\nNode ID: " + this.parent.session.wearableNode.getNodeId() + "\nPath: " + this.parent.session.wearableNode.getPath() + "\nError message: " + closeIoException.getMessage() + "\nError cause: " + closeIoException.getCause(), closeIoException);
                }
            }
        }
    }
}
