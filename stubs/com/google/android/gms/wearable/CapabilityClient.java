// Stand-in for Google Play services wearable (com.google.android.gms.wearable.CapabilityClient): the capabilities that
// the nodes of the wearable network announce. A watch is a device that is not here; a test plays it and pairs it
// (pair), after which lookups of the capabilities it announces find its node.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    /** The paired watch and the capabilities it announces; null while none is paired. */
    private static Node watch;
    private static List<String> watchCapabilities = Collections.emptyList();

    CapabilityClient() {
    }

    /** The watch pairs with this phone and announces the capabilities; null unpairs it. */
    public static synchronized void pair(Node node, String... capabilities) {
        watch = node;
        watchCapabilities = Arrays.asList(capabilities);
    }

    public Task<CapabilityInfo> getCapability(final String capability, int nodeFilter) {
        final Set<Node> nodes = new HashSet<>();
        synchronized (CapabilityClient.class) {
            if (watch != null && watchCapabilities.contains(capability)) {
                nodes.add(watch);
            }
        }
        TaskCompletionSource<CapabilityInfo> source = new TaskCompletionSource<>();
        source.setResult(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        });
        return source.getTask();
    }
}
