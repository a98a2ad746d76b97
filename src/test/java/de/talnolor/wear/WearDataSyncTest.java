/*
 * Checks the first sync a watch asks for. After WearDataSync.init and one stored take-me-there
 * item, an initial_sync data-change event handed to the listener service must make the phone
 * publish that item and the home location as data items. The event and its data item are anonymous
 * implementations that carry only a URI and an empty payload. The test polls the data client until
 * the item's path appears, since the sync is not complete when onDataChanged returns.
 */
package de.talnolor.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.AppTest;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;

public class WearDataSyncTest extends AppTest {
    @Test
    public void initialSyncRequestSendsTakeMeThereItems() throws Exception {
        // a build with wear support (AppInfo.isWearSupported) sets this up in TalnolorApplication.initialize
        WearDataSync.init(app);
        GeoLocation school = GeoLocation.create("Talheim Universität", "A=1@L=9100005@");
        TakeMeThereItem item = new TakeMeThereItem("Schule", "school", school, 0);
        TakeMeThereManager.getInstance().putItem(item.getId(), item);

        DataItem request = new DataItem() {
            @Override
            public Uri getUri() {
                // The path is /talnolor/config/initial_sync under the node host, and getData
                // returns an empty array, so the request carries no payload.
                return Uri.parse("wear://node/talnolor/config/initial_sync");
            }

            @Override
            public byte[] getData() {
                return new byte[0];
            }
        };
        DataEvent event = new DataEvent() {
            @Override
            public int getType() {
                // TYPE_CHANGED marks the item as written rather than deleted.
                return DataEvent.TYPE_CHANGED;
            }

            @Override
            public DataItem getDataItem() {
                return request;
            }
        };
        Robolectric.buildService(WearCommunicationListener.class).create().get()
                .onDataChanged(new DataEventBuffer(Collections.singletonList(event)));

        Map<String, DataMap> sent = new HashMap<>();
        // Each round sleeps 50 ms and idles the main looper, so up to 400 rounds allow about 20
        // seconds; the map is rebuilt every round so it only holds items present now.
        for (int i = 0; i < 400 && !sent.containsKey("/talnolor/takemethere/Schule"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent.clear();
            for (DataItem dataItem : Wearable.getDataClient(app).getDataItems().getResult()) {
                sent.put(dataItem.getUri().getPath(), DataMap.fromByteArray(dataItem.getData()));
            }
        }
        // The key set is the failure message, listing the paths that did arrive.
        assertTrue(sent.keySet().toString(), sent.containsKey("/talnolor/takemethere/Schule"));
        DataMap map = sent.get("/talnolor/takemethere/Schule");
        // The published location must equal the GeoLocation's own toBytes, and the entry must also
        // carry item_bitmap.
        assertArrayEquals(school.toBytes(), map.getByteArray("location"));
        assertTrue(map.containsKey("item_bitmap"));
        // the first item is the home location of the watch
        assertArrayEquals(TakeMeThereManager.getInstance().getItem(0).getLocation().toBytes(),
                sent.get("/talnolor/home_loc").getByteArray("homelocbytes"));
    }
}
