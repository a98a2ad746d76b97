/*
 * Logs a topic and message as an error, then passes them on to the MessageListener held by
 * NativeLibrary, if one is set.
 */
package de.talnolor.android;

import android.util.Log;

public class JNICallback {
  public synchronized static void invokeMessageBox(String topic, String message) {
    Log.e(topic, message);
    MessageListener listener = NativeLibrary.getListener();
    if (listener != null) {
      listener.onMessage(topic, message);
    }
  }
}
