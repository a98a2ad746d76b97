/*
 * Reads an input stream to its end in 1024-byte chunks, stores the bytes on the listener's client
 * as responseData and then signals success. Read failures, including running out of memory, become
 * ServerExceptions that carry the client's request info and are passed to the callback's onError.
 */
package de.talnolor.push;

import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class StreamReader implements Runnable {
    final StreamListener task;
    final InputStream input;

    StreamReader(StreamListener task, InputStream input) {
        this.task = task;
        this.input = input;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = input.read(buffer)) != -1) {
                stream.write(buffer, 0, byteCount);
            }
            // responseData is set before onSuccess, so the callback can read the complete body.
            task.client.responseData = stream.toByteArray();
            stream.close();
            task.callback.onSuccess();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the callback.
            ServerException errcode = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), task.client.requestInfo);
            task.callback.onError(errcode);
        } catch (Exception e) {
            ServerException errcode = new ServerException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, e, task.client.requestInfo);
            task.callback.onError(errcode);
        }
    }
}
