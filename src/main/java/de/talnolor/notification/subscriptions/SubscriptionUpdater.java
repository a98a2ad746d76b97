package de.talnolor.notification.subscriptions;

import android.content.Context;

import de.talnolor.data.PushItem;
import de.talnolor.data.SubscriptionEntry;

import java.util.List;

/**
 * Brings the locally stored subscriptions up to the state the push server has of them.
 */
public class SubscriptionUpdater {

    /** A subscription as the push server has it. */
    public static class Entry implements SubscriptionEntry {
        final PushItem item;

        public Entry(PushItem item) {
            this.item = item;
        }
    }

    private SubscriptionUpdater() {
    }

    /**
     * A stored subscription takes the status the server keeps; subscriptions known only to the
     * server are left to the sync that resolves them.
     */
    public static void updateAll(Context context, List<SubscriptionEntry> subscriptions) {
        for (SubscriptionEntry entry : subscriptions) {
            if (!(entry instanceof Entry)) {
                continue;
            }
            PushItem server = ((Entry) entry).item;
            PushItem local = SubscriptionStore.load(context, server.getId());
            if (local != null && local.getStatus() != server.getStatus()) {
                local.setStatus(server.getStatus());
                SubscriptionStore.save(context, server.getId(), local);
            }
        }
    }
}
