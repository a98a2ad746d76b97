/*
 * Drives the home screen's TakeMeThere module end to end against an HciServer that runs on port
 * 8470 for each test. The test taps the module's template, names the new item and picks its place
 * through the location search, then saves it. It then checks that the manager holds the item and
 * that tapping the item on the home screen opens a connection request to that place. Each step
 * waits through settle, which pumps the main looper until the expected screen appears. The two
 * tree walkers find the views that a screen builds without fixed ids.
 */
package de.talnolor.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.takemethere.screens.MapItemEditFragment;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeModuleTakeMeViewTest extends AppTest {
    private HciServer hci;
    private TalnolorApp activity;

    @Before
    public void startServer() throws Exception {
        // Runs up to 601 bind attempts with a 100 ms pause after each failure, about 60 seconds in
        // all. The BindException from attempt i == 600 is rethrown and fails the test.
        for (int i = 0; hci == null; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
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

    /**
     * Runs at most 400 rounds of 50 ms, about 20 seconds, and returns silently on timeout, so the
     * assertion that follows has to report the failure. The condition is checked before each
     * sleep, so a condition that already holds skips the looper entirely.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first and pre-order: a shown view of the type is returned before its children are
     * searched. A hidden match is skipped, but the search still descends into it.
     */
    private static <T extends View> T findShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches only the whole text, with no visibility check. It returns the first match in
     * depth-first order.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addedTakeMeThereItemSearchesConnectionToItsLocation() throws Exception {
        returningUser();
        activity = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, TalnolorApp.class)).setup().get();
        // Waits until the current screen has a view that contains a shown TakeMeThereView.
        settle(() -> activity.getCurrentScreen() != null && activity.getCurrentScreen().getView() != null
                && findShown(activity.getCurrentScreen().getView(), TakeMeThereView.class) != null);
        TakeMeThereView module = findShown(activity.getCurrentScreen().getView(), TakeMeThereView.class);
        assertNotNull(module);

        // a template (no location yet) opens the editor
        module.getChildAt(0).performClick();
        settle(() -> activity.getCurrentScreen() instanceof MapItemEditFragment && activity.getCurrentScreen().getView() != null);
        View editor = activity.getCurrentScreen().getView();
        // the empty editor says what its name and place fields take
        screenshot(activity.getWindow().getDecorView(), "takemethere-editor");
        // Both the name field and the location button must be laid out with a size and must carry
        // a non-empty hint.
        for (int id : new int[]{R.id.input_takemethere_name, R.id.button_takemethere_location}) {
            TextView field = editor.findViewById(id);
            assertTrue(showsWithSize(field) && field.getHint() != null && field.getHint().length() > 0);
        }
        ((EditText) editor.findViewById(R.id.input_takemethere_name)).setText("Oma");
        editor.findViewById(R.id.button_takemethere_location).performClick();
        settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null);
        View search = activity.getCurrentScreen().getView();
        EditText input = search.findViewById(R.id.input_location_name);
        // Falls back to a search of the whole activity when the field is not under the fragment's
        // own view.
        if (input == null) {
            input = activity.findViewById(R.id.input_location_name);
        }
        input.setText("Bergdorf");
        RecyclerView results = search.findViewById(R.id.list_location_results);
        // The results arrive asynchronously after the text changes, so the test waits for a row
        // with the exact name.
        settle(() -> findText(results, "Bergdorf") != null);
        View result = findText(results, "Bergdorf");
        // Climbs from the matched text to the RecyclerView's direct child, the row, because the
        // click has to go to the row.
        while (result.getParent() != results) {
            result = (View) result.getParent();
        }
        result.performClick();
        settle(() -> activity.getCurrentScreen() instanceof MapItemEditFragment && activity.getCurrentScreen().getView() != null);
        // Uses the screen's string form as the failure message, since settle itself never fails.
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen().getView() != null);
        activity.getCurrentScreen().getView().findViewById(R.id.button_save).performClick();
        // Saving completes asynchronously, and a count of exactly 1 assumes the manager's shared
        // instance starts empty.
        settle(() -> TakeMeThereManager.getInstance().getItemCount() == 1);

        TakeMeThereItem item = TakeMeThereManager.getInstance().getItem(0);
        assertEquals("Oma", item.getName());
        assertEquals("Bergdorf", item.getLocation().getName());

        // back home, the item takes the user there
        settle(() -> activity.getCurrentScreen() != null && activity.getCurrentScreen().getView() != null
                && findShown(activity.getCurrentScreen().getView(), TakeMeThereView.class) != null);
        TakeMeThereView shown = findShown(activity.getCurrentScreen().getView(), TakeMeThereView.class);
        // After the save, child 0 must be the item's view, no longer the template.
        assertTrue(shown.getChildAt(0) instanceof TakeMeThereItemView);
        assertEquals(item.getId(), ((TakeMeThereItemView) shown.getChildAt(0)).getItem().getId());
        shown.getChildAt(0).performClick();
        settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen);
        // Repeats the settle condition as an assertion, with the current screen in its message.
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof ConnectionRequestScreen);
        assertEquals("Bergdorf", ((ConnectionRequestScreen) activity.getCurrentScreen()).getRequest().getTarget().getName());
    }
}
