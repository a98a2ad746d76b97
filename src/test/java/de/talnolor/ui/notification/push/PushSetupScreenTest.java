package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import es.treenovum.desktop_app.ui.R;

/**
 * A connection alarm is set up from the connection details with its own settings, listed in the
 * push center, and deleted again, at the app and at the push server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushSetupScreenTest extends PushAppTest {

    @Test
    public void alarmWithItsSettingsIsSetListedAndDeleted() throws Exception {
        openConnectionDetails();
        chooseAlarmItem("Individual alarm settings");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushSetupScreen && activity.getCurrentScreen().getView() != null));
        // no alarm about platform changes; alarms from 15 minutes before departure
        find(activity.getCurrentScreen().getView(), "Platform changes").performClick();
        find(activity.getCurrentScreen().getView(), "Minutes before departure").performClick();
        ListView minutes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        minutes.performItemClick(minutes.getChildAt(3), 3, 3);
        assertTrue(settle(() -> screenTexts().contains("Minutes before departure: 15")));
        screenshot(activity.getWindow().getDecorView(), "push-alarm-settings");
        find(activity.getCurrentScreen().getView(), "OK").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment, 8000));

        assertEquals(1, SubscriptionStore.getIds(app).size());
        String id = SubscriptionStore.getIds(app).get(0);
        JsonObject alarm = serverCall("SubscrDetails", ",\"subscrId\":" + id).getAsJsonObject("conSubscr");
        assertFalse(alarm.getAsJsonArray("monitorFlags").toString(), alarm.getAsJsonArray("monitorFlags").toString().contains("PF"));
        assertTrue(alarm.getAsJsonArray("monitorFlags").toString().contains("DV"));
        assertEquals(15, alarm.getAsJsonObject("hysteresis").get("notificationStart").getAsInt());

        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("Talheim Ost")));
        screenshot(activity.getWindow().getDecorView(), "push-center");

        openConnectionDetails();
        chooseAlarmItem("Delete connection alarm");
        assertTrue(settle(() -> SubscriptionStore.getIds(app).isEmpty()));
        assertEquals(0, serverCall("SubscrSearch", "").getAsJsonArray("subscrL").size());
        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains("No alarms yet")));
        assertFalse(screenTexts().contains("Talheim Ost"));
        screenshot(activity.getWindow().getDecorView(), "push-center-deleted");
        // the next alarm starts in the planner
        find(activity.getCurrentScreen().getView(), "Add alarm").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
    }

    /** The answer of the push server to a request of the device's user. */
    private JsonObject serverCall(String method, String parameters) {
        String user = PushRegistrationHandler.getInstance().getPushId(app);
        JsonObject answer = hci.answer(JsonParser.parseString("{\"svcReqL\":[{\"meth\":\"" + method
                + "\",\"req\":{\"userId\":\"" + user + "\"" + parameters + "}}]}").getAsJsonObject());
        JsonObject res = answer.getAsJsonArray("svcResL").get(0).getAsJsonObject().getAsJsonObject("res");
        assertNotNull(answer.toString(), res);
        return res;
    }

    /** In the connection details: the alarm button, then the item that starts with the label. */
    private void chooseAlarmItem(String label) {
        find(activity.getWindow().getDecorView(), "Alarm").performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().startsWith(label)) {
                items.performItemClick(items.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
