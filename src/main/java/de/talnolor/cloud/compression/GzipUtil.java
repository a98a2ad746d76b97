/*
 * Converts byte arrays to and from gzip entirely in memory. Each call builds its own streams, so
 * calls share no state. An IOException from the gzip streams is rethrown as an
 * IllegalStateException, and the gzip stream is closed in finally either way.
 */
package de.talnolor.cloud.compression;

import de.talnolor.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	public static byte[] compress(byte[] payload) {
		GZIPOutputStream gos = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			gos = new GZIPOutputStream(bos);
			gos.write(payload);
			gos.flush();
			// Closing before toByteArray writes the gzip trailer into bos; flush alone would leave
			// the returned bytes incomplete.
			gos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			StreamUtils.closeQuietly(gos);
		}
	}

	public static byte[] decompress(byte[] payload) {
		GZIPInputStream gis = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			gis = new GZIPInputStream(new ByteArrayInputStream(payload));
			final int bufferSize = 256;
			byte[] buffer = new byte[bufferSize];
			int n;
			// read returns -1 only at the end of the gzip data. Input that is not gzip fails with
			// an IOException, either in the constructor or here.
			while ((n = gis.read(buffer)) >= 0) {
				bos.write(buffer, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			StreamUtils.closeQuietly(gis);
		}
	}
}
