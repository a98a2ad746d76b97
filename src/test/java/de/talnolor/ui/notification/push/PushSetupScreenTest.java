package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;

/** A connection alarm set up from the connection details is subscribed at the push server. */
public class PushSetupScreenTest extends PushAppTest {

    @Test
    public void connectionAlarmIsSubscribedAtTheServer() {
        setUpConnectionAlarm();
        assertEquals(1, SubscriptionStore.getIds(app).size());

        String user = PushRegistrationHandler.getInstance().getPushId(app);
        JsonObject search = hci.answer(JsonParser.parseString("{\"svcReqL\":[{\"meth\":\"SubscrSearch\",\"req\":{\"userId\":\"" + user + "\"}}]}").getAsJsonObject());
        assertEquals(1, search.getAsJsonArray("svcResL").get(0).getAsJsonObject().getAsJsonObject("res").getAsJsonArray("subscrL").size());

        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && activity.getCurrentScreen().getView() != null));
    }
}
