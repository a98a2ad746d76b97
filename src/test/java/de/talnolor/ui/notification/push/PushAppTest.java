package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.firebase.messaging.MessagingService;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.data.Reminder;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

/** Shared steps of the push, news and navigation tests: the timetable server and the launched app. */
public abstract class PushAppTest extends AppTest {
    protected HciServer hci;
    protected TalnolorApp activity;

    @Before
    public void startServer() throws Exception {
        // Other test runs on this machine may hold the port for a moment: wait for it.
        for (int i = 0; hci == null; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i > 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** The app's stores outlive a test in this JVM: each test starts without subscriptions, reminders and channel pushes. */
    @After
    public void forgetSubscriptions() {
        for (String id : SubscriptionStore.getIds(app)) {
            SubscriptionStore.remove(app, id);
        }
        for (Reminder reminder : ReminderManager.getInstance(app).getReminders()) {
            ReminderManager.getInstance(app).removeReminders(reminder.getConnection());
        }
        RssChannelStore channels = new RssChannelStore(app);
        for (RssChannel channel : channels.getChannels()) {
            channel.setBuildDate("");
            channels.upsertChannel(channel);
        }
    }

    @After
    public void stopServer() {
        if (hci != null) hci.stop();
    }

    /** Launches the app as the launcher does. */
    protected TalnolorApp launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, TalnolorApp.class.getName());
        activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        settle(() -> false, 500);
        return activity;
    }

    /** Launches the app; the system runs the news sync that the home screen's news module starts. */
    protected void launchAndSyncNews() {
        launch();
        Intent sync;
        do {
            sync = shadowOf(app).getNextStartedService();
        } while (!sync.getComponent().getClassName().equals(RssSyncService.class.getName()));
        Robolectric.buildService(RssSyncService.class, sync).create().startCommand(0, 1);
        settle(() -> !new RssChannelStore(app).getChannels().isEmpty());
    }

    /** Launches the app through a connection shortcut that searches at once (as ShortcutRequest does). */
    protected TalnolorApp launchConnectionSearch(String from, String to) {
        // tomorrow at 10:00, when the trains run
        CurrentTime time = new CurrentTime(new CurrentTime().getDay() + 1, 1000);
        ConnectionRequest request = new ConnectionRequest(new GeoLocation(from), new GeoLocation(to), time);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName())
                .putExtra("de.talnolor.android.requestdata", request.serialize())
                .putExtra("de.talnolor.android.source", 2)
                .putExtra("de.talnolor.android.search", true);
        activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        return activity;
    }

    /** The device gets its messaging token; the details of the first connection tomorrow at 10:00 open. */
    protected ConnectionDetailsFragment openConnectionDetails() {
        return openConnectionDetails("Talheim Messe", "Talheim Ost");
    }

    protected ConnectionDetailsFragment openConnectionDetails(String from, String to) {
        deliverMessage(new Intent().putExtra("token", "device-token-1"));
        launchConnectionSearch(from, to);
        settle(() -> activity.findViewById(R.id.list_connection) != null && ((ViewGroup) activity.findViewById(R.id.list_connection)).getChildCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.list_connection)).getChildAt(0).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null));
        return (ConnectionDetailsFragment) activity.getCurrentScreen();
    }

    /**
     * As the user does: the device gets its messaging token, the details of the first connection
     * open, and an alarm is set up there (Alarms, individual alarm settings, OK).
     */
    protected void setUpConnectionAlarm() {
        openConnectionDetails();
        find(activity.getWindow().getDecorView(), "Alarms").performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushSetupScreen && activity.getCurrentScreen().getView() != null));
        find(activity.getCurrentScreen().getView(), "OK").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment));
    }

    /** Hands the app's messaging service a message as the device's messaging client does: its data, or a new token. */
    protected void deliverMessage(Intent message) {
        message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
    }

    /** Lets the app's threads and main looper run until the condition holds or the time is up. */
    protected static boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
    }

    /** Lets them run until the condition holds; the time is ample for a machine busy with other work, too. */
    protected static boolean settle(BooleanSupplier condition) {
        return settle(condition, 20000);
    }

    /** The texts on screen below the view, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** The visible text view below the view that shows the text. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String screenTexts() {
        return texts(activity.getWindow().getDecorView());
    }
}
