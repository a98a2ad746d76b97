package de.talnolor.ticketing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import de.talnolor.AppTest;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.favorites.ParamMap;
import de.talnolor.ticketing.favorites.SoapResponseHandler;

public class TicketListScreenTest extends AppTest {

    private TalnolorApp openTickets() {
        Intent intent = new Intent(MainNavigationHandler.ACTION_SHOW_STACK).putExtra(MainNavigationHandler.EXTRA_STACK, "tickets")
                .setClassName(app, TalnolorApp.class.getName());
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String ticket(String id, String mainline, String sort) {
        String data = "<t><mainline>" + mainline + "</mainline><subline>Zone A</subline><sort>" + sort + "</sort></t>";
        return "<ticket id=\"" + id + "\">" + data.replace("<", "&lt;").replace(">", "&gt;") + "</ticket>";
    }

    @Test
    public void ticketsFromTheServerAnswerAreListedSortedAndShown() {
        TalnolorApp activity = openTickets();
        TicketListScreen screen = (TicketListScreen) activity.getCurrentScreen();
        String answer = "<Envelope><ticketresponse fasttrack=\"1\" dialog=\"1\"/>" + ticket("T2", "Tageskarte", "10")
                + ticket("T1", "Einzelfahrt", "9") + "<ticket id=\"T3\">kein xml &lt;</ticket></Envelope>";
        new SoapResponseHandler(activity, new ParamMap(null), answer.getBytes(StandardCharsets.UTF_8), true).setCaller(screen);

        activity = openTickets();
        ListView list = activity.findViewById(es.treenovum.desktop_app.ui.R.id.fasttrack_ticket_list);
        assertEquals(2, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Einzelfahrt", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentScreen() instanceof TicketViewScreen);
    }
}
