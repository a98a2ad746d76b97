// Stand-in for Google Play services wearable (com.google.android.gms.wearable.CapabilityClient). No watch is connected
// here, so no node announces any capability: each lookup ends with an empty node set.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    CapabilityClient() {
    }

    public Task<CapabilityInfo> getCapability(final String capability, int nodeFilter) {
        TaskCompletionSource<CapabilityInfo> source = new TaskCompletionSource<>();
        source.setResult(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return Collections.emptySet();
            }
        });
        return source.getTask();
    }
}
