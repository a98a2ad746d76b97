/*
 * Writes a fixed byte array to the output stream it is handed, then closes that stream. Write and
 * close failures are caught separately, so a failed write still reaches the close in the finally
 * block.
 */
package de.talnolor.wear;

import de.talnolor.utils.AppInfo;

import java.io.IOException;
import java.io.OutputStream;

class ChannelWriter implements ResultCallback<OutputStream> {
	final ChannelReader channel;
	final byte[] data;

	ChannelWriter(ChannelReader channel, byte[] data) {
		this.channel = channel;
		this.data = data;
	}

	@Override
	public void onResult(OutputStream os) {
		try {
			os.write(data);
		} catch (IOException e) {
			// Only debug builds put together the node ID, path, error message and cause of the
			// failure.
			if (AppInfo.isDebug()) {
				String msg = "writeDataToChannel: onResult: ioexception \n Could not send message from smartwatch to given node.\n" +
						"Node ID: " + channel.node.getNodeId() + "\n" +
						"Path: " + channel.node.getPath() + "\n" +
						"Error message: " + e.getMessage() + "\n" +
						"Error cause: " + e.getCause();
			}
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					if (AppInfo.isDebug()) {
						String msg = "writeDataToChannel: onResult: ioexception \n Could not close Output Stream from smartwatch to given node.\n" +
								"Node ID: " + channel.node.getNodeId() + "\n" +
								"Path: " + channel.node.getPath() + "\n" +
								"Error message: " + e.getMessage() + "\n" +
								"Error cause: " + e.getCause();
					}
				}
			}
		}
	}

	@Override
	public void onError(int errCode) {

	}
}
