/*
 * Exercises the phone's watch link with one paired node. The Before hook installs a package named
 * as Play services and pairs a nearby node under two capability names, and the After hook unpairs
 * it so later tests see no watch. Three paths are covered: the details screen's Watch button
 * pinning its connection as a data item, take-me-there changes adding and removing a per-item data
 * item, and a channel request from the watch answered by the phone with server data. The sent
 * helper reads the data client's items and is the common check for what reached the watch.
 */
package de.talnolor.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.json.ConnectionJson;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.gson.JsonParser;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.utils.StringUtils;
import es.treenovum.desktop_app.ui.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * With the watch link on and a watch paired (the test plays the device with Play services and
 * the watch), the connection details pin their connection to the watch, and the home's take-me-there
 * places reach it as they change; the watch's requests go to the servers through the phone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchTest extends PushAppTest {

    @Before
    public void pairWatch() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Registering the package makes the package manager report Play services as installed.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // The node overrides only its id and nearness; watch-1 is the id the channel test opens
        // from.
        CapabilityClient.pair(new Node() {
            @Override
            public String getId() {
                return "watch-1";
            }

            @Override
            public boolean isNearby() {
                return true;
            }
        }, "wear_device", "channel_provider");
    }

    @After
    public void unpairWatch() {
        // Pairing null leaves no node.
        CapabilityClient.pair(null);
    }

    @Test
    public void watchButtonSendsTheConnection() throws Exception {
        ConnectionDetailsFragment details = openConnectionDetails();
        // The button is found by its text, so the test waits until a view with the text Watch
        // exists before clicking it.
        assertTrue(settle(() -> find(activity.getWindow().getDecorView(), "Watch") != null));
        find(activity.getWindow().getDecorView(), "Watch").performClick();
        // Both the data item and the confirmation text must appear before the screenshot.
        assertTrue(settle(() -> sent("/talnolor/dashboard/connection_phone") != null
                && screenTexts().contains(app.getString(R.string.haf_details_send_to_wear_confirm))));
        screenshot(activity.getWindow().getDecorView(), "watch-sent");

        // The bytes under dashboard_connection are decoded and deserialised back into an
        // Itinerary, and matching checksums prove the pinned journey is the one the details screen
        // shows.
        Itinerary pinned = ConnectionJson.deserialize(StringUtils.decode(sent("/talnolor/dashboard/connection_phone").getByteArray("dashboard_connection")));
        Itinerary shown = details.getConnection();
        assertEquals(shown.getChecksum(), pinned.getChecksum());
        assertEquals("Talheim Messe", pinned.getFirstSection().getLocation().getName());
    }

    @Test
    public void takeMeTherePlacesReachTheWatchAsTheyChange() {
        launch();
        TakeMeThereItem school = new TakeMeThereItem("Schule", "school", GeoLocation.create("Talheim Universität", "A=1@L=9100005@"), 0);
        // Nothing waits between these steps, so putItem must publish the item's path and
        // removeItem must delete it before they return.
        TakeMeThereManager.getInstance().putItem(school.getId(), school);
        assertNotNull(sent("/talnolor/takemethere/Schule"));
        TakeMeThereManager.getInstance().removeItem(school.getId());
        assertFalse(sent("/talnolor/takemethere/Schule") != null);
    }

    @Test
    public void watchAsksForABoardThroughThePhone() throws Exception {
        launch();
        // the watch has no internet of its own: it sends the request for the board of Talheim Markt on a channel
        String board = "{\"svcReqL\":[{\"meth\":\"StationBoard\",\"req\":{\"stbLoc\":{\"lid\":\"A=1@L=9100002@\"},\"type\":\"DEP\",\"maxJny\":3}}]}";
        // The request URL is the configured server plus document, with the JSON request
        // URL-encoded as the query string.
        String url = app.getString(R.string.haf_config_url_hci_server) + app.getString(R.string.haf_config_url_hci_document)
                + "?" + URLEncoder.encode(board, "UTF-8");
        // The channel's payload is the URL followed by a newline, in UTF-8.
        ChannelClient.Channel channel = ChannelClient.openFromWatch("watch-1", "/talnolor/internetaccess/1", (url + "\n").getBytes(StandardCharsets.UTF_8));
        // The listener service is built and created, then handed the opened channel directly.
        Robolectric.buildService(WearCommunicationListener.class).create().get().onChannelOpened(channel);
        assertTrue(settle(() -> ChannelClient.getAnswer(channel) != null));
        String answer = new String(ChannelClient.getAnswer(channel), StandardCharsets.UTF_8);
        // The answer must be JSON whose first svcResL entry lists exactly three journeys, matching
        // maxJny 3 in the request.
        assertEquals(3, JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("svcResL").get(0).getAsJsonObject()
                .getAsJsonObject("res").getAsJsonArray("jnyL").size());
    }

    /** The data item at the path that the phone shares with the watch, or null. */
    private DataMap sent(String path) {
        // A path with no matching item yields null, which the removal check relies on.
        for (DataItem item : Wearable.getDataClient(app).getDataItems().getResult()) {
            if (item.getUri().getPath().equals(path)) {
                return DataMap.fromByteArray(item.getData());
            }
        }
        return null;
    }
}
