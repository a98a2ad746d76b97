/*
 * Opens one connection to a URL through UrlBuilder with the tracker's context, reads and discards
 * the response, and swallows every failure.
 */
package de.talnolor.tracking;

import de.talnolor.push.UrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

class HttpRequestTask implements Runnable {
	private String url;
	final HttpUsageTracker tracker;

	public HttpRequestTask(HttpUsageTracker tracker, String url) {
		this.tracker = tracker;
		this.url = url;
	}

	@Override
	public void run() {
		InputStream in = null;
		try {
			URLConnection urlConn = UrlBuilder.openConnection(tracker.context, url);
			// Ten-second connect and read limits stop an unresponsive server from holding the
			// worker thread indefinitely.
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(10000);
			in = urlConn.getInputStream();
			byte[] data = new byte[1024];
			// Reads the whole body in 1024-byte chunks so the request runs to completion; the
			// bytes themselves are dropped.
			while (in.read(data) != -1) {
				// BLACK HOLE
			}
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
