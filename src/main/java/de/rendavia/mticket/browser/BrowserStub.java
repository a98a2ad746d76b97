/*
 * Logs an error when a browser cannot be started, and reports a fixed build status of 1.
 */
package de.rendavia.mticket.browser;

import de.rendavia.mticket.common.LogCat;

public class BrowserStub {
  private static final String TAG = "a";
  private BrowserStub() {}

  public static void showBrowserUnavailable() {
    LogCat.e(TAG, "startBrowser: not available on this build");
  }

  public static int getBuildStatus() {
    return 1;
  }
}
