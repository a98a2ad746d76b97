/*
 * Drives the take-me-there screens through the launched app the way a user reaches them. One path
 * goes from the settings stack's addresses button to the list and then to the map editor. The
 * other goes from the kids app dial's editor menu to a slot, then to the kids editor, icon picker
 * or location search. Each test either seeds the TakeMeThereManager instance before launching or
 * leaves it empty, and the After hook resets it. Every click is followed by an asserted settle on
 * the screen it should open, read through screen and shown.
 */
package de.talnolor.ui.takemethere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.planner.request.waehlscheibe.DialEditFragment;
import de.talnolor.planner.request.waehlscheibe.DialRequestFragment;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.takemethere.screens.IconSelectionFragment;
import de.talnolor.ui.takemethere.screens.KidsAppItemEditFragment;
import de.talnolor.ui.takemethere.screens.MapItemEditFragment;
import de.talnolor.ui.takemethere.screens.TakeMeThereSettingsFragment;
import es.treenovum.desktop_app.ui.R;

/** The take-me-there screens open the way the user reaches them. */
public class TakeMeThereScreensTest extends LaunchedAppTest {

    @After
    public void forgetItems() {
        // Runs after every test, so items stored through the shared manager instance never reach
        // the next test's launch.
        TakeMeThereManager.getInstance().reset();
    }

    @Test
    public void myAddressesListItemsAndOpenTheirEditor() {
        // The item is stored with a null id before launch, so the list already holds it when the
        // settings screen first builds it.
        TakeMeThereManager.getInstance().putItem(null, oma());
        launch();
        selectStack("settings");
        activity.findViewById(R.id.button_takemethere_addresses).performClick();
        // The check needs both the screen type and the item's name among the screen's texts, not
        // just the fragment.
        assertTrue(settle(() -> shown(TakeMeThereSettingsFragment.class) && texts(screen().getView()).contains("Oma")));
        RecyclerView list = screen().getView().findViewById(R.id.list_takemethere_locations);
        // The stored item is the only entry, so child 0 is it, and its editor must show the same
        // name in the name field.
        list.getChildAt(0).performClick();
        assertTrue(settle(() -> shown(MapItemEditFragment.class)));
        assertEquals("Oma", ((TextView) screen().getView().findViewById(R.id.input_takemethere_name)).getText().toString());
    }

    @Test
    public void kidsEditorShowsItemAndOpensIcons() {
        TakeMeThereManager.getInstance().putItem(null, oma());
        // With an item stored, the tapped slot opens the kids editor directly; the empty case
        // below starts with location search instead.
        openDialSlot();
        assertTrue(settle(() -> shown(KidsAppItemEditFragment.class)));
        // The first argument is the failure message, printing every text the screen held.
        assertTrue(texts(screen().getView()).toString(), texts(screen().getView()).contains("Oma"));
        screen().getView().findViewById(R.id.kidsapp_avatar_icon).performClick();
        // The icon picker counts as open only once its view has children, so an empty picker fails
        // the check.
        assertTrue(settle(() -> shown(IconSelectionFragment.class)
                && ((ViewGroup) screen().getView()).getChildCount() > 0));
    }

    @Test
    public void kidsEditorOfNewItemStartsWithLocationSearch() {
        // No item is stored, so the first slot starts with location search, and pressing back from
        // it must land in the kids editor underneath.
        openDialSlot();
        assertTrue(settle(() -> shown(LocationSearchFragment.class)));
        activity.onBackPressed();
        assertTrue(settle(() -> shown(KidsAppItemEditFragment.class)));
    }

    /** Opens the kids app's dial (as the kids app shows it), its editor from the menu, and taps the first slot. */
    private void openDialSlot() {
        launch();
        DialRequestFragment dial = new DialRequestFragment();
        activity.addScreen(dial, null, "dial", 7);
        assertTrue(settle(() -> shown(DialRequestFragment.class)));
        menu(dial, R.string.haf_action_dial_edit_favorites);
        assertTrue(settle(() -> shown(DialEditFragment.class)));
        ViewGroup circle = screen().getView().findViewById(R.id.kidsapp_selection_circle);
        // The circle must hold more than one child before child 0 is clicked, so the click hits a
        // filled circle rather than one still being built.
        assertTrue(settle(() -> circle.getChildCount() > 1));
        circle.getChildAt(0).performClick();
    }

    private static TakeMeThereItem oma() {
        // Builds a fresh item on each call, so no two tests share an instance.
        return new TakeMeThereItem("Oma", null, GeoLocation.create("Bergdorf", "A=1@L=9100010@"), -1);
    }

    private TalnolorFragment screen() {
        return activity.getCurrentScreen();
    }

    private boolean shown(Class<?> type) {
        // A screen counts as shown only when it is current and its view exists, since the
        // findViewById calls that follow would fail on a null view.
        return type.isInstance(screen()) && screen().getView() != null;
    }

    private void menu(TalnolorFragment screen, int title) {
        RoboMenu menu = new RoboMenu(activity);
        // Fills a RoboMenu from the screen and selects every item whose title equals the string
        // resource; if no title matches, nothing is selected and the following settle assertion
        // fails.
        screen.populateMenu(activity, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                screen.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // A condition that never holds makes settle simply wait for 300, giving the selected
        // action time to start its screen.
        settle(() -> false, 300);
    }
}
