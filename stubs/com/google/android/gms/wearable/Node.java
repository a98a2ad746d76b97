// Stand-in for Google Play services wearable (com.google.android.gms.wearable.Node): a device of the wearable network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    boolean isNearby();
}
