/*
 * Drives the app end to end, from a connection search through its tariffs into the ticket shop's
 * product screen, with a local timetable server and a ShopServer running. The user's path is
 * replayed through view clicks, and settle() waits for the screens between the steps. The shop's
 * work runs in IntentService subclasses that Robolectric only records as started.
 * runShopServices() therefore builds and runs them itself, once after launch for the catalogue and
 * again once the shop activity exists. The shop server is shared state between the test and
 * stopShop(), which shuts it down after each test.
 */
package de.talnolor.tariff;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.rendavia.mticket.HandlerResultReceiver;
import de.rendavia.mticket.RenteroActivity;
import de.talnolor.data.CurrentTime;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.CombinedResultFragment;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import es.treenovum.desktop_app.ui.R;
import shopserver.ShopServer;

/**
 * The tariffs of a connection: the timetable server sends them with the connections, the details
 * list them, and a tariff's ticket leads into the ticket shop, to its product.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HandlerResultReceiver.class)
public class ConnectionTariffsTest extends LaunchedAppTest {
    /**
     * Set only once the test has created the server, so it stays null if the test fails before
     * that.
     */
    private ShopServer shop;

    /**
     * Runs after each test, even a failed one, so a server left on port 8471 does not keep later
     * tests from binding it.
     */
    @After
    public void stopShop() {
        if (shop != null) {
            shop.stop();
        }
    }

    @Test
    public void detailsListTheTariffsWhoseTicketOpensItsShopProduct() throws Exception {
        startTimetableServer();
        shop = new ShopServer(ShopServer.loadData(null));
        // The shop is started before launch() so it already answers when the app's catalogue sync
        // begins.
        shop.start(8471);
        launch();
        runShopServices(); // the catalogue sync the app starts

        selectStack("connection");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null));
        ConnectionRequestScreen request = (ConnectionRequestScreen) activity.getCurrentScreen();
        pick(request.getView().findViewById(R.id.input_start), "Talheim Hauptbahnhof");
        pick(request.getView().findViewById(R.id.input_target), "Talheim Universität");
        request.setRequestTime(new CurrentTime(new CurrentTime(), 600)); // departing today at 6:00, as the time input sets it
        ViewGroup search = request.getView().findViewById(R.id.button_search);
        // The search button is a ViewGroup, and the click goes to its last child, not to the group
        // itself.
        search.getChildAt(search.getChildCount() - 1).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment
                && find(activity.getCurrentScreen().getView(), "Talheim Hauptbahnhof - Talheim Universität") != null));
        tap(find(activity.getCurrentScreen().getView(), "Talheim Hauptbahnhof - Talheim Universität"));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment
                && find(activity.getCurrentScreen().getView(), "Einzelfahrt Erwachsene") != null));
        View details = activity.getCurrentScreen().getView();
        // the overview in the details: the first fare set, each fare with its price on its buy button
        View tariffList = details.findViewById(R.id.list_overview_tariff);
        assertTrue(texts(tariffList).containsAll(java.util.Arrays.asList("Einzelfahrt Erwachsene", "€2.90", "Einzelfahrt Kind", "€1.50")));
        // A positive height shows the tariff list was laid out with room on screen, not merely
        // filled with texts.
        assertTrue(tariffList.getHeight() > 0);

        // the buy-ticket button shows all tariffs, the time tickets' set too
        details.findViewById(R.id.button_show_buy_ticket).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof TariffFragment
                && find(activity.getCurrentScreen().getView(), "Zeitkarten") != null));
        screenshot(activity.getWindow().getDecorView(), "tariffs-list");
        // the collapsed fare set shows that it opens
        View caption = find(activity.getCurrentScreen().getView(), "Zeitkarten");
        // Climbs from the "Zeitkarten" caption to the first ancestor that holds the expand
        // indicator, which is the fare set's header. The loop needs such an ancestor to exist.
        while (caption.findViewById(R.id.image_tariffgroup_expand_indicator) == null) {
            caption = (View) caption.getParent();
        }
        ImageView indicator = caption.findViewById(R.id.image_tariffgroup_expand_indicator);
        assertTrue(showsWithSize(indicator) && indicator.getDrawable() != null);

        View entry = find(activity.getCurrentScreen().getView(), "Einzelfahrt Kind");
        // Climbs from the "Einzelfahrt Kind" text until an ancestor also contains "€1.50", so the
        // button tapped is the price inside that fare's entry.
        while (find(entry, "€1.50") == null) {
            entry = (View) entry.getParent();
        }
        tap(find(entry, "€1.50")); // its buy button, with its price
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shopIntent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the ticket leads into the shop", shopIntent);
        // The shop activity is built from the captured intent by hand, because Robolectric only
        // records the start and does not carry it out.
        RenteroActivity shopActivity = Robolectric.buildActivity(RenteroActivity.class, shopIntent).setup().get();
        runShopServices();
        // the product, priced by the shop
        assertTrue(settle(() -> String.join("|", texts(shopActivity.getWindow().getDecorView())).replace('\u00a0', ' ')
                .contains("Price: 1,50 €|Einzelfahrt Kind|Anzahl")));
        screenshot(shopActivity.getWindow().getDecorView(), "tariffs-shop-product");
    }

    /** Does the device's part for the shop's background services that the app started: each runs its work. */
    private void runShopServices() throws Exception {
        // Runs three rounds, so a service started by the work of an earlier round is still run.
        // Each round first waits the full settle period, because the condition never holds, which
        // lets pending work start its services.
        for (int round = 0; round < 3; round++) {
            settle(() -> false, 300);
            List<Intent> started = new ArrayList<>();
            // Drains every started-service intent before any is run. Services started while one is
            // handled are left for the next round rather than run inside this loop.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(intent);
            }
            for (Intent intent : started) {
                // Only services whose class name has the shop's package prefix are run; other
                // drained intents are dropped. The cast and the reflective call need each of them
                // to be an IntentService subclass.
                if (intent.getComponent().getClassName().startsWith("de.rendavia.")) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    Service service = Robolectric.buildService(type, intent).create().get();
                    // onHandleIntent is protected, so it is reached by reflection and run on the
                    // test thread. The service's own worker thread is never involved.
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                }
            }
        }
    }

    /** Picks a location the way the user does: tap the input, type, tap the result. */
    private void pick(TextView input, String name) {
        input.performClick();
        // Waits until the location search screen is current and has its view before looking for
        // the name field.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null));
        View root = activity.getCurrentScreen().getView();
        ((EditText) root.findViewById(R.id.input_location_name)).setText(name);
        RecyclerView list = root.findViewById(R.id.list_location_results);
        assertTrue(settle(() -> find(list, name) != null));
        tap(find(list, name));
        // The pick counts as done only when the search screen has been left and the screen that is
        // now current is shown.
        assertTrue(settle(() -> !(activity.getCurrentScreen() instanceof LocationSearchFragment) && activity.getCurrentScreen().getView() != null
                && activity.getCurrentScreen().getView().isShown()));
    }

    private static void tap(View view) {
        // Climbs from the view to its first clickable ancestor, so tapping a TextView inside a row
        // clicks the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
