package de.talnolor.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.data.Itinerary;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.navigation.view.NavigationBannerView;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import es.treenovum.desktop_app.ui.R;

/** Navigation along a connection from the app's start: its cards, the device's position, the server's refresh, the banner's stop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavigationCardsTest extends PushAppTest {

    @Test
    public void navigationAlongAConnection() throws Exception {
        // the app starts with a search from Weidenbrück to Bergdorf tomorrow at 10:00; the device has its
        // messaging token, so the navigation sets up its reminder at the push server
        ConnectionDetailsFragment details = openConnectionDetails("Weidenbrück", "Bergdorf");

        // the S2 to Talheim Hauptbahnhof, then the RE5 to Bergdorf; the device is at Weidenbrück
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        at(locations, 50.03100, 8.77300);
        find(activity.getWindow().getDecorView(), "Navigate").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen && !cardText().isEmpty()));
        // before the departure: the start card, at Weidenbrück
        assertTrue(settle(() -> pager().getCurrentItem() == 0 && cardText().contains("Weidenbrück")));
        screenshot(activity.getWindow().getDecorView(), "navigation-start-card");

        // on the S2 at Talheim Markt: its ride card, two stops to go
        at(locations, 50.11050, 8.68200);
        String twoStopsLeft = app.getResources().getQuantityString(R.plurals.haf_navigate_card_ride_x_stops_remaining, 2, 2, "\n").split("\n")[0];
        assertTrue(settle(() -> pager().getCurrentItem() == 1 && cardText().contains("S2") && cardText().contains(twoStopsLeft)));
        screenshot(activity.getWindow().getDecorView(), "navigation-ride-card");

        // at Talheim Hauptbahnhof the S2 ends: the RE5's card
        at(locations, 50.10700, 8.66300);
        assertTrue(settle(() -> pager().getCurrentItem() == 2 && cardText().contains("RE5") && cardText().contains("Bergdorf")));
        screenshot(activity.getWindow().getDecorView(), "navigation-next-ride-card");

        // the push server tells of a change of the connection: the navigation gets it anew from the server
        String sid = SubscriptionStore.findIdByChecksum(app, details.getConnection());
        Itinerary navigated = DefaultNavigationManager.navigatedConnection;
        hci.addEvent(Integer.parseInt(sid), "Delay", "Your train leaves 10 minutes late.");
        deliverMessage(new Intent().putExtra("sid", sid));
        assertTrue(settle(() -> DefaultNavigationManager.navigatedConnection != navigated && cardText().contains("RE5")));
        screenshot(activity.getWindow().getDecorView(), "navigation-refreshed");

        // back on the details: the banner of the navigation, whose Stop ends it
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && banner().isShown()
                && texts(banner()).contains("Bergdorf")));
        screenshot(activity.getWindow().getDecorView(), "navigation-banner");
        find(banner(), "Stop").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> DefaultNavigationManager.navigatedConnection == null && !banner().isShown()));
        screenshot(activity.getWindow().getDecorView(), "navigation-stopped");
    }

    /** The device is at the place, a while after its last position. */
    private static void at(LocationManager locations, double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);
    }

    private ViewPager pager() {
        return first(activity.getCurrentScreen().getView(), ViewPager.class);
    }

    /** The navigation card shown on the navigation map. */
    private View currentCard() {
        ViewPager pager = pager();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private String cardText() {
        View card = currentCard();
        return card != null ? texts(card) : "";
    }

    private NavigationBannerView banner() {
        return first(activity.getWindow().getDecorView(), NavigationBannerView.class);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
