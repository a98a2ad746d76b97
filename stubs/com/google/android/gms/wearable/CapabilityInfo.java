// Stand-in for Google Play services wearable (com.google.android.gms.wearable.CapabilityInfo): the nodes that
// announce a capability.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
