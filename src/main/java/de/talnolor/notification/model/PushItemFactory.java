package de.talnolor.notification.model;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItem;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ConnectionShare;

/**
 * Makes the push subscription (monitor subscription) of a connection.
 */
public class PushItemFactory {

    protected PushItemFactory() {
    }

    /**
     * @param today true for a subscription of this day's connection only, false for the connection
     *              on any day (commuter subscription)
     * @return null when the connection has nothing to monitor
     */
    @Nullable
    public static PushItem create(Context context, Itinerary connection, @Nullable ConnectionRequest request, boolean today) {
        return create(context, connection, request, today, null);
    }

    /**
     * @param searchContext the search context of a commuter subscription, kept with the item
     */
    @Nullable
    public static PushItem create(Context context, Itinerary connection, @Nullable ConnectionRequest request, boolean today, @Nullable String searchContext) {
        if (connection == null || connection.getSectionCount() == 0) {
            return null;
        }
        MonitorSubscription item = new MonitorSubscription();
        item.setType(MonitorSubscription.TYPE_CONNECTION);
        item.setConnection(connection);
        item.setRequest(request);
        item.setTitle(ConnectionShare.buildTitle(context, connection, false));
        item.setChecksum(ConnectionUtils.checksum(connection, today
                ? TalnolorDataTypes.ConnectionChecksumType.NORMAL : TalnolorDataTypes.ConnectionChecksumType.ANYDAY));
        item.setChecksumAnyDay(ConnectionUtils.checksum(connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY));
        item.setExtra(searchContext);
        return item;
    }
}
