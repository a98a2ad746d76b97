/*
 * Test hook whose stream AppConfig parses in place of the offline connection group resource.
 */
package de.talnolor.app;

import android.support.annotation.VisibleForTesting;

import java.io.InputStream;

@VisibleForTesting
public interface ConfigStreamProvider {

    InputStream openStream();
}
