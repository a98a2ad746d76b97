// Stand-in for Google Play services wearable (com.google.android.gms.wearable.Wearable): hands out the clients of the
// wearable data layer. A watch is a device that is not here: the clients keep this phone's own data items and reach no
// other node.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {

    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static ChannelClient getChannelClient(Context context) {
        return new ChannelClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }
}
