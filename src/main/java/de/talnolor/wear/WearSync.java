package de.talnolor.wear;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Synchronization between the smartphone app and the paired wear device.
 */
public class WearSync {

    public static boolean ready = false;

    /**
     * Reads a request from the given channel and sends the answer back to its node.
     *
     * @param context given context to operate on
     * @param channel given channel to open and operate on
     */
    public static void openChannel(@NonNull Context context, com.google.android.gms.wearable.ChannelClient.Channel channel) {
        final WearMessenger helper = WearMessenger.getInstance(context);
        helper.openInputStream(channel, new ChannelReader(context, helper, channel));
    }

    /**
     * Looks up the nodes with the "wear_device" capability for the given listener.
     *
     * @param context given context
     * @param listener given listener
     */
    public static void addDeviceListener(@NonNull Context context, @Nullable ConnectionChangeListener listener) {
        WearMessenger.getInstance(context).requestNodeByCapability("wear_device", new NodeListCallback(listener));
    }
}
