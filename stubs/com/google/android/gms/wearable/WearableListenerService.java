// Stand-in for Google Play services wearable (com.google.android.gms.wearable.WearableListenerService): the service the
// system calls with what a watch sends (messages, data changes, channels). No watch is connected here, so only a
// caller that stands for the system (a test) calls these; the base methods do nothing.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onChannelOpened(ChannelClient.Channel channel) {
    }
}
