/*
 * Reads one request line from a wearable channel's input stream, fetches the response bytes for it
 * through the client that HttpClientFactory creates, and passes them to
 * WearMessenger.openOutputStream with a ChannelWriter so the reply goes back over the same
 * channel. WearSync.openChannel hands an instance to openInputStream as its ResultCallback, so
 * onResult runs once the stream is available. The finally block closes the stream and the reader
 * however the request ends.
 */
package de.talnolor.wear;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.ServerException;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.utils.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class ChannelReader implements ResultCallback<InputStream> {

    final Context context;

    final WearMessenger helper;
    /**
     * Channel the request arrives on; the reply stream is opened on it, and its node ID and path
     * appear in the debug log.
     */
    final com.google.android.gms.wearable.ChannelClient.Channel node;

    ChannelReader(Context context, WearMessenger helper, com.google.android.gms.wearable.ChannelClient.Channel node) {
        this.context = context;
        this.helper = helper;
        this.node = node;
    }

    @Override
    public void onResult(InputStream inputStream) {
        // read the content of the input stream
        BufferedReader br = null;
        String server;

        try {
            // read the request line from the input stream
            br = new BufferedReader(new InputStreamReader(inputStream));
            // Only the first line is read as the request; if the stream ends before any line,
            // readLine returns null and that null is passed to request as is.
            server = br.readLine();
            // A ServerException is only printed, so no output stream is opened and nothing is sent
            // back on the channel.
            try {
                // request the data for it
                final byte[] output = HttpClientFactory.create(context).request(server);

                // opens an output-stream and sends the result back to the smartwatch
                helper.openOutputStream(node, new ChannelWriter(this, output));

            } catch (ServerException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // A read failure is logged only when AppInfo.isDebug() is true.
            if (AppInfo.isDebug()) {
                Log.w("TEMP", "Could not read message from smartwatch to given node.\n" +
                        "Node ID: " + node.getNodeId() + "\n" +
                        "Path: " + node.getPath() + "\n" +
                        "Error message: " + e.getMessage() + "\n" +
                        "Error cause: " + e.getCause());
            }
        } finally {
            // closes the stream and the reader
            try {
                // The input stream is closed first, then the reader that wraps it.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                if (AppInfo.isDebug()) {
                    String msg = "onChannelOpened: onResult: Could not close buffered reader.\n" +
                            "Node ID: " + node.getNodeId() + "\n" +
                            "Path: " + node.getPath() + "\n" +
                            "Error message: " + e.getMessage() + "\n" +
                            "Error cause: " + e.getCause();
                }
            }
        }
    }

    @Override
    public void onError(int error) {
        // currently not implemented
    }
}
