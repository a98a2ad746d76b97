package de.talnolor.home.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import de.rendavia.mticket.RenteroActivity;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;
import es.treenovum.desktop_app.ui.R;

/**
 * The home screen from the start: its modules show, with their captions and the data of the
 * device's position and of the servers.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeModulesTest extends LaunchedAppTest {

    /** A trip the test stars; the other test starts without one. */
    private final ConnectionRequest favourite = new ConnectionRequest(GeoLocation.create("Weidenbrück", "A=1@L=9100013@"),
            GeoLocation.create("Talheim Universität", "A=1@L=9100005@"), new CurrentTime());

    @After
    public void forgetPlaces() {
        TakeMeThereManager.getInstance().reset();
        FavoriteManager.setFavorite(favourite, false);
    }

    @Test
    public void homeShowsItsModulesWithTheirData() throws Exception {
        startTimetableServer();
        // the position loader is one per process; this test's application is new
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        // four places to be taken to, at a stop whose name is longer than a place is wide
        for (String name : new String[]{"Oma", "Uni", "Sport", "Work"}) {
            TakeMeThereManager.getInstance().putItem(null, new TakeMeThereItem(name, null, GeoLocation.create("Talheim Universität", "A=1@L=9100005@"), -1));
        }
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        returningUser();
        launch();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof HomeFragment && activity.getCurrentScreen().isResumed()));
        // while no position is known, a request cancelled and started again (as the home screen
        // does on each refresh) waits its whole time once more
        boolean[] timedOut = new boolean[1];
        LocationRequest again = new LocationRequest(new LocationListener() {
            @Override
            public void onTimeout() {
                timedOut[0] = true;
            }

            @Override
            public void onError(LocationError error) {
            }

            @Override
            public void onLocationFound(LocationResult result) {
            }
        }).setTimeout(1000);
        RequestLoader positions = RequestManager.getInstance(app);
        positions.start(again);
        positions.removeRequest(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        positions.start(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(timedOut[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(timedOut[0]);
        // the system runs the news sync that the news module asks for
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (RssSyncService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(RssSyncService.class, service).create().startCommand(0, 1);
            }
        }
        // the module lists the first lines to leave the station, which change with the time of day
        List<String> lines = Arrays.asList("S1", "S2", "RE5", "30", "Bus 30");
        boolean shows = settle(() -> {
            // the device is at Talheim Hauptbahnhof
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(50.1071);
            here.setLongitude(8.6631);
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
            // the display draws the screen
            View screen = activity.getWindow().getDecorView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            List<String> shown = texts(activity.findViewById(R.id.home_list));
            return shown.contains("Talheim Hauptbahnhof") && shown.stream().anyMatch(lines::contains) && shown.contains("Neue Haltestelle Talheim Zoo");
        });
        View list = activity.findViewById(R.id.home_list);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shows);
        for (String caption : new String[]{"Trip planner", "Take me there", "Departures nearby", "Favorite connections", "News", "Tickets"}) {
            assertTrue(caption + " " + shown, shown.contains(caption));
        }
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.haf_favorite_connections_no)));
        screenshot(list, "shell-home-modules");
        // the planner's fields; each departure nearby with its line (as wide as its name), time, direction and platform
        for (int id : new int[]{R.id.input_start, R.id.input_target, R.id.button_search, R.id.text_line_name, R.id.text_time, R.id.text_direction, R.id.text_platform}) {
            assertTrue(String.valueOf(id), showsWithSize(list.findViewById(id)));
        }
        assertTrue(((TextView) list.findViewById(R.id.text_time)).getText().toString().matches(".*\\d:\\d\\d.*"));
        assertTrue(list.findViewById(R.id.text_line_name).getWidth() < list.getWidth() / 4);
        // a place's stop on two lines, its first word whole, cut with an ellipsis, not at a word
        TextView place = (TextView) find(list, "Talheim Universität");
        assertEquals(0, place.getLayout().getEllipsisCount(0));
        assertTrue(place.getLayout().getEllipsisCount(1) > 0);
        // each module's content inside its card
        View planner = ((ViewGroup) list).getChildAt(0);
        assertTrue(planner.getPaddingLeft() > 0 && planner.getPaddingTop() > 0);

        // a ticket link opens the ticket shop
        find(list, "Single ticket").performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(RenteroActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void favouriteCardShowsTheNextConnectionOfAStarredTripWithAChange() throws Exception {
        startTimetableServer();
        FavoriteManager.setFavorite(favourite, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        returningUser();
        launch();
        assertTrue(settle(() -> {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(50.1071);
            here.setLongitude(8.6631);
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
            View module = find(activity.findViewById(R.id.home_list), HomeModuleFavoriteConnectionsView.class);
            View card = module != null ? module.findViewById(R.id.favorite_connection_content) : null;
            return card != null && card.isShown() && texts(card).stream().anyMatch(text -> text.matches(".*\\d:\\d\\d.*"));
        }));
        View module = find(activity.findViewById(R.id.home_list), HomeModuleFavoriteConnectionsView.class);
        List<String> shown = texts(module);
        assertTrue(shown.toString(), shown.contains("Weidenbrück") && shown.contains("Talheim Universität"));
        assertTrue(shown.toString(), !shown.contains(activity.getString(R.string.haf_favorite_connections_no)));
        screenshot(activity.findViewById(R.id.home_list), "home-favourite-connection");
        // the connection's last line lies wholly inside the card
        View line = findShown(module, "Weidenbrück - Talheim Universität");
        View card = module.findViewById(R.id.home_module_favorite_connections_content);
        int[] lineAt = new int[2], cardAt = new int[2];
        line.getLocationInWindow(lineAt);
        card.getLocationInWindow(cardAt);
        assertTrue(lineAt[1] + line.getHeight() + " > " + (cardAt[1] + card.getHeight()), lineAt[1] + line.getHeight() <= cardAt[1] + card.getHeight());
    }
}
