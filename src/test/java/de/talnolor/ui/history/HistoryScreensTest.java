/*
 * Checks that the planner's history tab, its drag-and-drop tab and the favorites screen show what
 * the data stores hold. Each test seeds the connection history or the favorites before launch, so
 * the screens find the data when they are built. It then switches stack and tab and polls until
 * the expected fragment and text appear. The favorites test also fills a RoboMenu from the current
 * screen and looks for the delete-history entry among its titles.
 */
package de.talnolor.ui.history;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.draganddrop.fragment.DragAndDropListFragment;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.history.quickinput.StandaloneQuickInputFragment;
import de.talnolor.ui.view.TabHostView;
import es.treenovum.desktop_app.ui.R;

/** The history and drag-and-drop screens open the way the user reaches them. */
public class HistoryScreensTest extends LaunchedAppTest {

    @Test
    public void plannerHistoryTabListsSearchedTrip() {
        // Seeded before launch so the history list already holds the trip when it first loads;
        // Bergdorf, the destination, is the text looked for below.
        HistoryFactory.getConnectionHistory().markUsed(new ConnectionRequest(new GeoLocation("Talheim Markt"),
                new GeoLocation("Bergdorf"), new CurrentTime()));
        launch();
        selectStack("connection");
        TabHostView tabs = tabs();
        // The tag picks the tab; a wrong tag would show up as the wrong fragment type in the
        // assertion below.
        tabs.setCurrentTabByTag("CONNECTION");
        // The && chain short-circuits, so the view's texts are only read once the fragment is a
        // HistoryFragment and its view exists, not while it is still attaching.
        assertTrue(settle(() -> tabs.getCurrentFragment() instanceof HistoryFragment && tabs.getCurrentFragment().getView() != null
                && texts(tabs.getCurrentFragment().getView()).toString().contains("Bergdorf")));
    }

    @Test
    public void plannerDragAndDropTabOffersPositionAndFavorites() {
        // Bergdorf is made a favorite before launch; the drag-and-drop list must show it next to
        // the current-position entry.
        FavoriteManager.setFavorite(new GeoLocation("Bergdorf"), true);
        launch();
        selectStack("connection");
        TabHostView tabs = tabs();
        tabs.setCurrentTabByTag("drag_and_drop");
        assertTrue(settle(() -> tabs.getCurrentFragment() instanceof DragAndDropListFragment && tabs.getCurrentFragment().getView() != null
                && texts(tabs.getCurrentFragment().getView()).contains(activity.getString(R.string.haf_current_position))
                && texts(tabs.getCurrentFragment().getView()).contains("Bergdorf")));
    }

    @Test
    public void favoritesShowClearableHistoryTabs() {
        launch();
        selectStack("favorites");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StandaloneQuickInputFragment
                && tabs().getCurrentFragment() instanceof HistoryFragment && tabs().getCurrentFragment().getView() != null));
        // A RoboMenu collects items without an action bar, and populateMenu fills it as the screen
        // would for a real menu.
        RoboMenu menu = new RoboMenu(activity);
        activity.getCurrentScreen().populateMenu(activity, menu);
        StringBuilder titles = new StringBuilder();
        // The titles are joined one a line and the whole list is the assertion message, so a
        // failure shows which entries were there.
        for (int i = 0; i < menu.size(); i++) {
            titles.append(menu.getItem(i).getTitle()).append('\n');
        }
        assertTrue(titles.toString(), titles.toString().contains(activity.getString(R.string.haf_delete_history)));
    }

    private TabHostView tabs() {
        // Read anew on each call, so a polled condition sees the tab host of whichever screen is
        // current at that moment.
        return activity.getCurrentScreen().getView().findViewById(R.id.tabhost_history);
    }
}
