/*
 * Checks the connection widget end to end against a local timetable server that is started before
 * each test and stopped after it. A connection request is stored in the widgetdata preferences
 * under the widget's id. A widget.online broadcast to the provider must then schedule a job
 * carrying that id. Running WidgetUpdates.run with those ids on a separate thread must fill the
 * widget's view with the route and a connection list.
 */
package de.talnolor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import de.talnolor.AppTest;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.widget.services.TalnolorConnectionWidgetProvider;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

public class ConnectionWidgetTest extends AppTest {
    /**
     * Kept between Before and After, so stop reaches the server this test started.
     */
    private HciServer hci;

    @Before
    public void startServer() throws Exception {
        hci = startHci();
    }

    /** Starts the timetable server on its port, waiting while another test run holds it. */
    static HciServer startHci() throws Exception {
        // Retries a port bind failure every 100 ms; once attempt 600 fails, after about 60 seconds
        // of waiting, the BindException is rethrown, and other failures are never caught.
        for (int i = 0; ; i++) {
            try {
                return new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        hci.stop();
    }

    @Test
    public void connectionWidgetShowsConnectionsFromServer() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(TalnolorConnectionWidgetProvider.class, R.layout.haf_widget_connection);
        ConnectionRequest request = new ConnectionRequest(GeoLocation.create("Talheim Markt", "A=1@L=9100002@"),
                GeoLocation.create("Bergdorf", "A=1@L=9100010@"), new CurrentTime());
        // The key is the widget id as text and the value is the serialised request, which the
        // update reads back for that widget.
        PreferenceStore.get("widgetdata").put(String.valueOf(widgetId), request.serialize());

        new TalnolorConnectionWidgetProvider().onReceive(app,
                new Intent("widget.online").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Job 0 is the one the broadcast scheduled, and its extras carry the widget ids as an int
        // array.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(0);
        assertNotNull(job);
        int[] ids = job.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID);
        assertEquals(widgetId, ids[0]);
        // what WidgetJobService's job runs, on its thread
        Thread runner = new Thread(() -> WidgetUpdates.run(app, ids));
        runner.start();
        // Waits at most 200 rounds of 50 ms, about 10 seconds, idling the main looper each round
        // so work posted there by the update can run; the loop ends as soon as the thread does.
        for (int i = 0; i < 200 && runner.isAlive(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View view = widgets.getViewFor(widgetId);
        // The top label joins the start and destination names with a newline.
        assertEquals("Talheim Markt\nBergdorf", ((TextView) view.findViewById(R.id.widget_top_location)).getText().toString());
        ViewGroup entries = view.findViewById(R.id.widget_member_layout);
        assertTrue(entries.getChildCount() > 0);
        ViewGroup list = entries.findViewById(R.id.widget_conn_list);
        assertTrue(list.getChildCount() > 0);
    }
}
