/*
 * Seeds history entries, then drives the planner, favourites and departure stacks through real
 * clicks, and checks which rows appear in each history tab. Rows are found by their text. tab
 * switches the current screen's TabHostView to a tag and returns that tab's view, row climbs from
 * a shown text to the item under the RecyclerView, and delete performs the long press, the menu
 * choice and the confirmation. Each step waits with settle, because tab switches, list updates,
 * popups and notes appear only after queued work has run.
 */
package de.talnolor.ui.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.RequestHistory;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.history.quickinput.StandaloneQuickInputFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.ui.view.TabHostView;
import es.treenovum.desktop_app.ui.R;

/**
 * The history of the planner: a searched trip is starred in its history tab and then listed in
 * the favourites stack, where a long press deletes it; a place is starred the same way. A place
 * deleted from the history comes back with Undo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesTest extends LaunchedAppTest {

    @Test
    public void searchedTripIsStarredListedAmongFavouritesAndDeleted() throws Exception {
        // a trip and a departure board kept for offline use
        RequestHistory.getInstance().saveReadyInfo(new P2wPendingRequest(new ConnectionRequest(new GeoLocation("Talheim Messe"),
                new GeoLocation("Lindenau"), new CurrentTime()), "/p2w?id=1", new CurrentTime()));
        // The second seeded entry is a departure board; both are stored before launch, so the
        // RELATION tabs list them at the end of the test.
        RequestHistory.getInstance().saveReadyInfo(new P2wPendingRequest(new StationBoardRequest(new GeoLocation("Auenstadt"),
                new CurrentTime(), true), "/p2w?id=2", new CurrentTime()));
        startTimetableServer();
        launch();
        selectStack("connection");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null));
        // Start and target are picked through the location search, exactly as typed by a user.
        pick(R.id.input_start, "Talheim Hauptbahnhof");
        pick(R.id.input_target, "Bergdorf");
        ViewGroup search = activity.getCurrentScreen().getView().findViewById(R.id.button_search);
        // The search control is a group; its last child is the part that starts the search.
        search.getChildAt(search.getChildCount() - 1).performClick();
        assertTrue(settle(() -> !(activity.getCurrentScreen() instanceof ConnectionRequestScreen)));
        // Going back from the results returns to the request screen, whose history now holds the
        // searched trip.
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));

        // not starred yet: the favourites list no trip
        selectStack("favorites");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StandaloneQuickInputFragment && tab("CONNECTION") != null));
        // The trip is in the history but not yet starred, so the favourites' CONNECTION tab must
        // not list it.
        assertNull(row(tab("CONNECTION"), "Bergdorf"));

        // the star of the trip in the planner's history
        selectStack("connection");
        assertTrue(settle(() -> row(tab("CONNECTION"), "Bergdorf") != null));
        row(tab("CONNECTION"), "Bergdorf").findViewById(R.id.button_favorite).performClick();
        // and of its destination among the places
        assertTrue(settle(() -> row(tab("LOCATION"), "Bergdorf") != null));
        // The place is starred on its own; starring the trip must not star its start, which the
        // check against Talheim Hauptbahnhof confirms.
        row(tab("LOCATION"), "Bergdorf").findViewById(R.id.button_favorite).performClick();

        selectStack("favorites");
        assertTrue(settle(() -> row(tab("CONNECTION"), "Bergdorf") != null));
        screenshot(activity.getWindow().getDecorView(), "favourites-trip");
        assertTrue(settle(() -> row(tab("LOCATION"), "Bergdorf") != null));
        assertNull(row(tab("LOCATION"), "Talheim Hauptbahnhof"));
        screenshot(activity.getWindow().getDecorView(), "favourites-place");

        // a long press offers to delete the trip; it goes when the user confirms
        assertTrue(settle(() -> row(tab("CONNECTION"), "Bergdorf") != null));
        delete(row(tab("CONNECTION"), "Bergdorf"));
        assertTrue(settle(() -> tab("CONNECTION") != null && row(tab("CONNECTION"), "Bergdorf") == null));
        screenshot(activity.getWindow().getDecorView(), "favourites-deleted");
        // After the delete, no row of the tab may mention the trip's start either.
        assertFalse(texts(tab("CONNECTION")).contains("Talheim Hauptbahnhof"));
        // Deleting the starred trip must leave the separately starred place in place.
        assertNotNull(row(tab("LOCATION"), "Bergdorf"));

        // the starred place goes the same way
        delete(row(tab("LOCATION"), "Bergdorf"));
        assertTrue(settle(() -> tab("LOCATION") != null && row(tab("LOCATION"), "Bergdorf") == null));

        // so do the trip and the board kept for offline use
        assertTrue(settle(() -> row(tab("RELATION"), "Lindenau") != null));
        delete(row(tab("RELATION"), "Lindenau"));
        assertTrue(settle(() -> tab("RELATION") != null && row(tab("RELATION"), "Lindenau") == null));
        selectStack("departure");
        // The departure stack has its own history tabs, and the seeded board appears in its
        // RELATION tab.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment && row(tab("RELATION"), "Auenstadt") != null));
        delete(row(tab("RELATION"), "Auenstadt"));
        assertTrue(settle(() -> tab("RELATION") != null && row(tab("RELATION"), "Auenstadt") == null));
    }

    @Test
    public void undoBringsBackTheDeletedPlaceAndTheNoteGoesOnceShown() throws Exception {
        // Three places go straight into the history before launch, each built from its name and a
        // location string.
        for (String[] place : new String[][]{{"Talheim Messe", "9100004"}, {"Auenstadt", "9100011"}, {"Lindenau", "9100008"}}) {
            FavoriteManager.addToHistory(GeoLocation.create(place[0], "A=1@L=" + place[1] + "@"));
        }
        launch();
        selectStack("connection");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && row(tab("LOCATION"), "Talheim Messe") != null));
        View screen = activity.getWindow().getDecorView();
        String deleted = activity.getString(R.string.haf_history_item_deleted);

        delete(row(tab("LOCATION"), "Talheim Messe"));
        // The row has to vanish and the deleted note has to appear; Undo then restores that row
        // and leaves the other two places untouched.
        assertTrue(settle(() -> row(tab("LOCATION"), "Talheim Messe") == null && findShown(screen, deleted) != null));
        findShown(screen, activity.getString(R.string.haf_undo)).performClick();
        assertTrue(settle(() -> row(tab("LOCATION"), "Talheim Messe") != null));
        assertNotNull(row(tab("LOCATION"), "Auenstadt"));
        assertNotNull(row(tab("LOCATION"), "Lindenau"));
        screenshot(screen, "favourites-undo");

        // the note of another delete goes with its time; the departures' request screen opened later has none
        delete(row(tab("LOCATION"), "Lindenau"));
        assertTrue(settle(() -> findShown(screen, deleted) != null));
        // Each poll advances the main looper clock by 500 ms, so the note's timed removal can run;
        // the loop ends once the note is gone.
        assertTrue(settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return findShown(screen, deleted) == null;
        }));
        selectStack("departure");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment && find(activity.getCurrentScreen().getView(), QuickInputPanel.class) != null));
        // settle returns false when the condition never held, so over 1000 ms the note must never
        // show on the departures request screen opened later.
        assertFalse(settle(() -> findShown(screen, deleted) != null, 1000));
        screenshot(screen, "favourites-no-note");
        // Lindenau was deleted without Undo, so it appears nowhere in the window.
        assertNull(find(screen, "Lindenau"));
    }

    /** Deletes the row the way the user does: a long press, Delete in its menu, Yes. */
    private void delete(View row) {
        // The long press opens a popup menu; a 300 ms wait lets it show before the latest popup
        // window is read from the shadow application.
        row.performLongClick();
        settle(() -> false, 300);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // The popup's content wraps its list, so list searches below the content root for it.
        ListView items = list(popup.getContentView());
        View delete = findShown(items, activity.getString(R.string.haf_delete));
        // Climbs from the Delete label to the row that is a direct child of the list, which
        // performItemClick receives as the item view.
        while (delete.getParent() != items) {
            delete = (View) delete.getParent();
        }
        // performItemClick reaches the list's item click listener with the row's position and id,
        // as a tap on that menu entry would.
        items.performItemClick(delete, items.getPositionForView(delete), items.getItemIdAtPosition(items.getPositionForView(delete)));
        settle(() -> false, 300);
        // After another 300 ms, the confirmation dialog is answered with its positive button.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** The shown list of the tab of the current screen's history tabs, once it is there. */
    private View tab(String tag) {
        // Returns null while there is no current screen, view or tab host, so settle conditions
        // can poll this without throwing.
        View screen = activity.getCurrentScreen() != null ? activity.getCurrentScreen().getView() : null;
        TabHostView tabs = screen != null ? screen.findViewById(R.id.tabhost_history) : null;
        if (tabs == null) {
            return null;
        }
        // Switches tabs only when another tag is current, then waits 300 ms for the tab's
        // fragment; the result is null while that fragment is missing.
        if (!tag.equals(tabs.getCurrentTabTag())) {
            tabs.setCurrentTabByTag(tag);
            settle(() -> false, 300);
        }
        return tabs.getCurrentFragment() != null ? tabs.getCurrentFragment().getView() : null;
    }

    /** The row of the list showing the text, or null. */
    private static View row(View list, String text) {
        View view = findShown(list, text);
        // Climbs until the parent is a RecyclerView, so the result is the whole item row; a text
        // that is not shown gives null.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * This is a depth-first search returning the first ListView at or below the view, or null if
     * there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a location the way the user does: tap the input, type, tap the result. */
    private void pick(int input, String name) {
        activity.getCurrentScreen().getView().findViewById(input).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null));
        View root = activity.getCurrentScreen().getView();
        ((EditText) root.findViewById(R.id.input_location_name)).setText(name);
        // Typing the name starts the search; the test waits until a result row showing the name
        // exists, then taps that row.
        assertTrue(settle(() -> row(root.findViewById(R.id.list_location_results), name) != null));
        row(root.findViewById(R.id.list_location_results), name).performClick();
        // Picking a result closes the search; the request screen must be shown again before the
        // next input is tapped.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView().isShown()));
    }
}
