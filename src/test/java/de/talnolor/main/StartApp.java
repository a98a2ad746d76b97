/*
 * Starts the timetable server, the ticket shop and the ticket server on ports 8470, 8471 and 8472.
 * It then launches the app from the launcher intent, or from a VIEW intent when the start.uri
 * property is set, and lets it run for about three seconds. Finally it prints every visible text
 * and saves a screenshot named "start". It asserts nothing, and the servers are stopped whether or
 * not the launch succeeds.
 */
package de.talnolor.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import de.talnolor.AppTest;
import hciserver.HciServer;
import shopserver.ShopServer;
import ticketserver.TicketServer;

/**
 * The start: the host's part. Runs the stand-in servers (timetable, ticket shop, ticket server), launches the launcher activity through
 * its intent (-Dstart.uri=... for a link), lets it settle, prints the texts on screen and saves a
 * screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        HciServer hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
        ShopServer shop = new ShopServer(ShopServer.loadData(null));
        shop.start(8471);
        TicketServer tickets = new TicketServer(TicketServer.loadTickets(null)).start(8472);
        try {
            // An empty default means the launcher intent is used.
            String uri = System.getProperty("start.uri", "");
            Intent intent = uri.isEmpty()
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName(RuntimeEnvironment.getApplication(), TalnolorApp.class.getName());
            TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
            // Each of the 30 rounds sleeps 100 ms of real time for the background threads and
            // advances the main looper by 100 ms, about 3 s in all.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = app.getWindow().getDecorView();
            print(root);
            screenshot(root, "start");
        } finally {
            // Stopped in finally so the ports are free for the next run even after a failure.
            hci.stop();
            shop.stop();
            tickets.stop();
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so visible children of a hidden group
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
