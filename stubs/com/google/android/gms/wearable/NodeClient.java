// Stand-in for Google Play services wearable (com.google.android.gms.wearable.NodeClient): the devices of the wearable
// network. Nothing of it is called yet.
package com.google.android.gms.wearable;

public class NodeClient {
    NodeClient() {
    }
}
