/*
 * Loads the native library "talnolor" and holds the one MessageListener that JNICallback reads.
 */
package de.talnolor.android;

public class NativeLibrary {
  /**
   * Setting a new listener replaces the old one, and setting null makes JNICallback only log.
   */
  private static MessageListener listener;

  public static void loadLibrary() {
    System.loadLibrary("talnolor");
  }

  public static void setListener(MessageListener l) {
    listener = l;
  }

  static MessageListener getListener() {
    return listener;
  }

}
