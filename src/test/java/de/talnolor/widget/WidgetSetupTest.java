package de.talnolor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.widget.services.TalnolorConnectionWidgetProvider;
import de.talnolor.widget.services.TalnolorStationWidgetProvider;
import es.treenovum.desktop_app.ui.R;

/**
 * A widget is placed as a home screen does it: its provider names the configure step, which the
 * home screen starts with the new widget's id; there the user picks the station (or start and
 * destination) in the app's location search and adds the widget, which then shows the server's data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetSetupTest extends BoardTestSupport {

    /** The updater is kept for the process; each test has an application of its own. */
    @Before
    public void forgetUpdater() throws Exception {
        java.lang.reflect.Field instance = WidgetUpdater.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void stationWidgetIsSetUpAndShowsTheDepartures() throws Exception {
        View widget = placeWidget(TalnolorStationWidgetProvider.class, R.xml.haf_widget_station_info, R.layout.haf_widget_station,
                "Stop", "Markt", "Talheim Markt");
        assertEquals("Talheim Markt", ((TextView) widget.findViewById(R.id.widget_top_location)).getText().toString());
        ViewGroup departures = widget.findViewById(R.id.widget_member_layout);
        assertTrue(departures.getChildCount() > 1);
        assertTrue(texts(departures).toString(), texts(departures).toString().matches(".*\\d\\d:\\d\\d.*"));
        // each row names its line (the lines of the station's board)
        assertTrue(texts(departures).toString(), texts(departures).stream().anyMatch(t -> t.matches("S1|S2|U3|RE5|30")));
        screenshot(widget, "widget-station");
    }

    @Test
    public void connectionWidgetIsSetUpAndShowsTheConnections() throws Exception {
        View widget = placeWidget(TalnolorConnectionWidgetProvider.class, R.xml.haf_widget_connection_info, R.layout.haf_widget_connection,
                "From", "Markt", "Talheim Markt", "To", "Bergd", "Bergdorf");
        assertEquals("Talheim Markt\nBergdorf", ((TextView) widget.findViewById(R.id.widget_top_location)).getText().toString());
        assertTrue(((ViewGroup) widget.findViewById(R.id.widget_member_layout)).getChildCount() > 0);
        screenshot(widget, "widget-connection");
    }

    @Test
    public void backLeavesTheSetUp() {
        WidgetSetupActivity setup = openSetUp(shadowOf(AppWidgetManager.getInstance(app)).createWidget(TalnolorStationWidgetProvider.class, R.layout.haf_widget_station));
        setup.onBackPressed();
        assertTrue(setup.getCurrentScreen().getClass().getName(), setup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).getResultCode());
    }

    /** Starts the set-up of the placed widget, as the home screen does. */
    private WidgetSetupActivity openSetUp(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, WidgetSetupActivity.class.getName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetSetupActivity setup = Robolectric.buildActivity(WidgetSetupActivity.class, intent).setup().get();
        assertTrue(settle(() -> setup.getCurrentScreen() instanceof WidgetSetupScreen && setup.getCurrentScreen().getView() != null));
        return setup;
    }

    /**
     * Places a widget of the provider, runs its configure step with the locations (button label,
     * typed text, chosen suggestion, ...), runs the update job the set-up scheduled and returns
     * the widget's view.
     */
    private View placeWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int info, int layout, String... picks) throws Exception {
        String configure = null;
        try (XmlResourceParser parser = app.getResources().getXml(info)) {
            while (configure == null && parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    configure = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
                }
            }
        }
        assertEquals(WidgetSetupActivity.class.getName(), configure);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(provider, layout);
        WidgetSetupActivity setup = openSetUp(widgetId);
        View root = setup.getWindow().getDecorView();
        for (int i = 0; i < picks.length; i += 3) {
            String label = picks[i], query = picks[i + 1], place = picks[i + 2];
            clickText(root, label);
            assertTrue(settle(() -> setup.getCurrentScreen() instanceof LocationSearchFragment && setup.findViewById(R.id.input_location_name) != null));
            ((EditText) setup.findViewById(R.id.input_location_name)).setText(query);
            assertTrue(settle(() -> screenShows(setup, place)));
            clickText(root, place);
            assertTrue(settle(() -> setup.getCurrentScreen() instanceof WidgetSetupScreen && screenShows(setup, label + ": " + place)));
        }
        screenshot(root, "widget-setup-" + picks.length);
        clickText(root, "Add widget");
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        // the system runs the update job that the set-up scheduled, on the job's thread
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(0);
        int[] ids = job.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID);
        assertEquals(widgetId, ids[0]);
        Thread runner = new Thread(() -> WidgetUpdates.run(app, ids));
        runner.start();
        for (int i = 0; i < 400 && runner.isAlive(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View widget = widgets.getViewFor(widgetId);
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        widget.layout(0, 0, 720, widget.getMeasuredHeight());
        return widget;
    }
}
