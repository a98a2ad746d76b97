package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.location.request.StationTableRequestFragmentTest;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import es.treenovum.desktop_app.ui.R;

/** The screens of the push center, and the alarm screens that the connection and journey details open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushCenterScreensTest extends PushAppTest {

    @Test
    public void pushCenterListsTheAlarm() {
        setUpConnectionAlarm();
        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("Talheim Ost")));
    }

    @Test
    public void alarmShowsItsMessages() {
        setUpConnectionAlarm();
        String sid = SubscriptionStore.getIds(app).get(0);
        hci.addEvent(Integer.parseInt(sid), "Delay", "Your train leaves 10 minutes late.");
        deliverMessage(new Intent().putExtra("sid", sid));
        chooseAlarmItem("Show messages");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushMessagesScreen
                && screenTexts().contains("Your train leaves 10 minutes late.")));
    }

    @Test
    public void changeReminderOfTheConnection() {
        openConnectionDetails();
        chooseAlarmItem("Set change reminder");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && screenTexts().contains("Reminder to get on: ")));
    }

    @Test
    public void regionChannelPushBringsItsNewsToTheMessages() {
        subscribeRegionChannel();
        // the Messages tab (Robolectric's TabHost keeps its tabs without indicator views to click)
        ((TabHost) activity.findViewById(R.id.tab_host_view_push_center)).setCurrentTab(1);
        assertTrue(settle(() -> screenTexts().contains("Neue Haltestelle Talheim Zoo")));
    }

    @Test
    public void channelRowShowsTheChannelInfo() {
        subscribeRegionChannel();
        tapRow("Talbahn Neuigkeiten");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NewsDetailScreen && screenTexts().contains("Neues aus dem Verkehrsverbund")));
    }

    @Test
    public void alarmRowOpensTheAlarmSettings() {
        pushCenterListsTheAlarm();
        tapRow("Talheim Ost");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushSetupScreen && screenTexts().contains("Talheim Ost")));
    }

    @Test
    public void reminderRowOpensTheReminderSettings() {
        openConnectionDetails();
        chooseAlarmItem("Set change reminder");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && activity.getCurrentScreen().getView() != null));
        find(activity.getCurrentScreen().getView(), "OK").performClick();
        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("Talheim Ost")));
        tapRow("Talheim Messe");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && screenTexts().contains("Reminder to get on: ")));
    }

    @Test
    public void regionChannelIsUnsubscribed() throws Exception {
        subscribeRegionChannel();
        RoboMenu menu = new RoboMenu(activity);
        activity.getCurrentScreen().populateMenu(activity, menu);
        activity.getCurrentScreen().onOptionsItemSelected(menu.findMenuItem("Regional news"));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof RegionChannelsScreen && screenTexts().contains("Talbahn Neuigkeiten")));
        screenshot(activity.getWindow().getDecorView(), "push-region-channels");
        find(activity.getCurrentScreen().getView(), "Talbahn Neuigkeiten").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> !RssChannelStore.hasAnyPushChannel(app)));
        String user = de.talnolor.notification.registration.PushRegistrationHandler.getInstance().getPushId(app);
        assertEquals("[]", hci.answer(de.talnolor.gson.JsonParser.parseString("{\"svcReqL\":[{\"meth\":\"SubscrSearch\",\"req\":{\"userId\":\"" + user + "\"}}]}")
                .getAsJsonObject()).getAsJsonArray("svcResL").get(0).getAsJsonObject().getAsJsonObject("res").getAsJsonArray("subscrL").toString());
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && !screenTexts().contains("Talbahn Neuigkeiten")));
    }

    @Test
    public void reminderIsDeletedInTheDetails() {
        openConnectionDetails();
        chooseAlarmItem("Set change reminder");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && activity.getCurrentScreen().getView() != null));
        find(activity.getCurrentScreen().getView(), "OK").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment));
        assertEquals(1, ReminderManager.getInstance(app).getReminders().size());
        chooseAlarmItem("Delete reminders");
        assertTrue(settle(() -> ReminderManager.getInstance(app).getReminders().isEmpty()));
        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("No alarms yet")));
        assertFalse(screenTexts().contains("Talheim Ost"));
    }

    /** Taps the row of the push center that shows the text. */
    private void tapRow(String text) {
        View row = find(activity.getCurrentScreen().getView(), text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** In the push center's region channels, the news channel gets push; back in the push center, it is among the subscriptions. */
    private void subscribeRegionChannel() {
        deliverMessage(new Intent().putExtra("token", "device-token-1"));
        launchAndSyncNews();
        activity.selectStack("push", false);
        settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen);
        RoboMenu menu = new RoboMenu(activity);
        activity.getCurrentScreen().populateMenu(activity, menu);
        activity.getCurrentScreen().onOptionsItemSelected(menu.findMenuItem("Regional news"));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof RegionChannelsScreen && screenTexts().contains("Talbahn Neuigkeiten")));

        find(activity.getCurrentScreen().getView(), "Talbahn Neuigkeiten").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> RssChannelStore.hasAnyPushChannel(app)));
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("Talbahn Neuigkeiten")));
    }

    @Test
    public void journeyAlarmFromTheJourneyDetails() {
        deliverMessage(new Intent().putExtra("token", "device-token-1"));
        launch();
        // the board of now, as in JourneyDetailsScreenTest; its first S1
        StationTableRequestFragmentTest.openBoard(activity, "Markt", "Talheim Markt");
        StationTableRequestFragmentTest.row(activity, "S1").performClick();
        assertTrue(settle(() -> activity.findViewById(R.id.text_journey_set_push) != null && activity.findViewById(R.id.text_journey_set_push).isShown()));
        activity.findViewById(R.id.text_journey_set_push).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NotificationRequest && screenTexts().contains("S1: ")));
        find(activity.getCurrentScreen().getView(), "OK").performClick();
        assertTrue(settle(() -> SubscriptionStore.getIds(app).size() == 1));
    }

    /** In the connection details: the alarm button, then the item that starts with the label. */
    private void chooseAlarmItem(String label) {
        find(activity.getWindow().getDecorView(), "Alarm").performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().startsWith(label)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
    }
}
