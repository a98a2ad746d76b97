/*
 * Receives topic and message pairs that JNICallback.invokeMessageBox passes on.
 */
package de.talnolor.android;

public interface MessageListener {
  void onMessage(String topic, String message);
}
