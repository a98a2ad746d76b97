/*
 * Checks that with tracking allowed in the settings, the Matomo tracker records both a screen view
 * and a button event. The test grants consent through the settings dialog, revisits the settings
 * screen and presses the about button. It then takes the Tracker out of TrackingManager's static
 * "listeners" list by reflection. A bounded walk over fields in the app's own classes finds it,
 * and the dispatched requests are read back from it.
 */
package de.talnolor.tracking;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class TrackingManagerTest extends LaunchedAppTest {

    @After
    public void switchOff() {
        // TrackingManager's listeners and the AppPreferences instance are reached statically.
        // Turning both off after each test keeps the consent given here from carrying into later
        // tests.
        TrackingManager.stopAll();
        de.talnolor.app.AppPreferences.getInstance().setTracking(false);
    }

    @Test
    public void allowedTrackingSendsScreensAndEvents() throws Exception {
        launch();
        selectStack("settings");
        activity.findViewById(R.id.button_settings_tracking).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Switching to home and back to settings shows the settings screen again once consent is
        // on, which produces the "settings-main" screen view.
        selectStack("home");
        selectStack("settings");
        activity.findViewById(R.id.button_settings_about).performClick();
        // The condition never holds, so this waits the whole period and lets the tracking work
        // queued so far run.
        settle(() -> false, 300);

        Tracker tracker = matomoTracker();
        TrackingManager.stopAll();
        List<String> sent = new ArrayList<>();
        for (TrackMe request : tracker.getDispatched()) {
            // Each request becomes "path/category/action", with missing values printed as "null".
            // A screen view gives "settings-main/null/null" and the about button event gives
            // "null/settings-button-pressed/appinfo".
            sent.add(request.get(QueryParams.URL_PATH) + "/" + request.get(QueryParams.EVENT_CATEGORY) + "/" + request.get(QueryParams.EVENT_ACTION));
        }
        assertTrue(sent.toString(), sent.contains("settings-main/null/null"));
        assertTrue(sent.toString(), sent.contains("null/settings-button-pressed/appinfo"));
    }

    /** The Matomo tracker behind the running trackers of the TrackingManager. */
    private static Tracker matomoTracker() throws Exception {
        Field field = TrackingManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        for (Object listener : (List<?>) field.get(null)) {
            // Returns the first Tracker reached from any listener, in the list's order.
            Object tracker = find(listener, 0);
            if (tracker != null) {
                return (Tracker) tracker;
            }
        }
        throw new AssertionError("no Matomo tracker running");
    }

    private static Object find(Object object, int depth) throws IllegalAccessException {
        // The Tracker check comes before the depth cutoff, so a Tracker three field hops from the
        // listener is still returned, while objects at that depth are not searched further.
        if (object instanceof Tracker) {
            return object;
        }
        if (object == null || depth > 2) {
            return null;
        }
        // Walks the class and its superclasses only while they are in de.talnolor packages, and
        // reads their non-static, non-primitive fields. Library and framework internals are never
        // entered.
        for (Class<?> type = object.getClass(); type != null && type.getName().startsWith("de.talnolor"); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.getType().isPrimitive() && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object found = find(field.get(object), depth + 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
