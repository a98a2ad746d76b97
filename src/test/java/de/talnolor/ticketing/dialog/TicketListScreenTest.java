/*
 * Checks how the tickets stack fills and shows its ticket list, from a canned SOAP answer and from
 * a running TicketServer. In the first test, SoapResponseHandler is fed the answer directly with
 * the current TicketListScreen as its caller. A fresh activity then shows the stored tickets, in
 * order, and opens a ticket's view on click. The second test starts from an empty list and
 * triggers the menu's update, then walks the dialog screens by tapping texts found by prefix. It
 * ends on the listed tickets.
 */
package de.talnolor.ticketing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.nio.charset.StandardCharsets;

import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.favorites.ParamMap;
import de.talnolor.ticketing.favorites.SoapResponseHandler;
import es.treenovum.desktop_app.ui.R;
import ticketserver.TicketServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TicketListScreenTest extends LaunchedAppTest {

    /**
     * Starts TalnolorApp with the show-stack action and "tickets" as the stack, then idles the
     * main looper so the stack's first screen is in place before it returns.
     */
    private TalnolorApp openTickets() {
        Intent intent = new Intent(MainNavigationHandler.ACTION_SHOW_STACK).putExtra(MainNavigationHandler.EXTRA_STACK, "tickets")
                .setClassName(app, TalnolorApp.class.getName());
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String ticket(String id, String mainline, String sort) {
        // The ticket's own data is XML too, and its angle brackets are escaped so it travels as
        // the text of the ticket element. For example, ticket("T1", "Einzelfahrt", "9") gives a
        // ticket element with id "T1" whose text starts with
        // "&lt;t&gt;&lt;mainline&gt;Einzelfahrt".
        String data = "<t><mainline>" + mainline + "</mainline><subline>Zone A</subline><sort>" + sort + "</sort></t>";
        return "<ticket id=\"" + id + "\">" + data.replace("<", "&lt;").replace(">", "&gt;") + "</ticket>";
    }

    @Test
    public void ticketsFromTheServerAnswerAreListedSortedAndShown() {
        TalnolorApp activity = openTickets();
        TicketListScreen screen = (TicketListScreen) activity.getCurrentScreen();
        String answer = "<Envelope><ticketresponse fasttrack=\"1\" dialog=\"1\"/>" + ticket("T2", "Tageskarte", "10")
                + ticket("T1", "Einzelfahrt", "9") + "<ticket id=\"T3\">kein xml &lt;</ticket></Envelope>";
        // T3's text is not XML once its escaping is undone, which is why only two entries are
        // expected below.
        new SoapResponseHandler(activity, new ParamMap(null), answer.getBytes(StandardCharsets.UTF_8), true).setCaller(screen);

        // A new activity is built from scratch. The two entries it lists must therefore come from
        // state that outlives the first activity, not from the first screen's views.
        activity = openTickets();
        ListView list = activity.findViewById(es.treenovum.desktop_app.ui.R.id.fasttrack_ticket_list);
        assertEquals(2, list.getAdapter().getCount());
        // A ListView makes no child views until it is laid out, so without measure and layout
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // T2 comes first in the answer, and as text "10" sorts before "9". The row on top is still
        // expected to be Einzelfahrt, whose sort value is 9.
        assertEquals("Einzelfahrt", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // The item click is posted, so the main looper is idled before the current screen is
        // checked.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentScreen() instanceof TicketViewScreen);
    }

    /** The tickets stack's "update tickets" asks the ticket server of the settings; its tickets are then listed. */
    @Test
    public void updateListsTheTicketsOfTheTicketServer() throws Exception {
        // The server is stopped in the finally block, so port 8472 is free again even when an
        // assertion fails.
        TicketServer server = new TicketServer(TicketServer.loadTickets(null)).start(8472);
        try {
            launch();
            selectStack("tickets");
            // no tickets yet: the list says so
            screenshot(activity.getWindow().getDecorView(), "ticket-list-empty");
            assertTrue(showsWithSize(activity.findViewById(R.id.profile_list_empty))
                    && texts(activity.findViewById(R.id.profile_list_empty)).contains(activity.getString(R.string.haf_ticketlang_ticketlist_empty)));
            RoboMenu menu = new RoboMenu(activity);
            activity.getCurrentScreen().populateMenu(activity, menu);
            // The update item is found by its localized title in a RoboMenu that the screen fills
            // just as it fills the real action bar menu.
            activity.getCurrentScreen().onOptionsItemSelected(menu.findMenuItem(activity.getString(R.string.haf_ticketlang_tickets_upd)));
            assertTrue(settle(() -> activity.getCurrentScreen() instanceof DialogScreen && activity.getCurrentScreen().getView() != null
                    && findStartingWith(activity.getCurrentScreen().getView(), "Update") != null));
            tap("Update");
            // Waits until the update has stored at least one ticket id before looking for the
            // follow-up screen.
            assertTrue(settle(() -> TicketListScreen.listTicketIds(activity).iterator().hasNext()));
            assertTrue(settle(() -> findStartingWith(activity.getCurrentScreen().getView(), "My tickets") != null));
            // the answer's variables reach the next screen: the server's "info" text
            assertTrue(texts(activity.getCurrentScreen().getView()).stream().anyMatch(t -> t.endsWith("Tickets geladen.")));
            tap("My tickets");
            assertTrue(settle(() -> texts(activity.getCurrentScreen().getView()).contains("Tageskarte")));
            assertEquals("Einzelfahrt Erwachsene", texts(activity.getCurrentScreen().getView()).get(0));
            screenshot(activity.getWindow().getDecorView(), "ticket-server-list");
        } finally {
            server.stop();
        }
    }

    private void tap(String text) {
        View row = findStartingWith(activity.getCurrentScreen().getView(), text);
        // The text must be on the current screen, because the climb starts from the match. The
        // climb then goes up to the first clickable ancestor, usually the whole row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View findStartingWith(View v, String text) {
        // A depth-first search in child order that returns the first TextView whose text starts
        // with the given prefix, so "Update" also matches any longer label that begins with it.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findStartingWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
