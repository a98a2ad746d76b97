// Stand-in for Google Play services wearable (com.google.android.gms.wearable.MessageEvent): a message another node sent.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();
}
