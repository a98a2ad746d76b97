/*
 * Checks profiles of connection request options: the wheelchair option is saved as the profile
 * "Rolling", cleared by the reset, applied again from the profile list and finally deleted by a
 * long press. Views are found by predicates over the whole window tree through find, and click
 * asserts that a match exists before clicking it. ProfileStorage is checked beside the screen, so
 * each step is proven both in storage and in the request. openOptions must be called from the
 * request screen, since it reaches the options through the toolbar action.
 */
package de.talnolor.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Predicate;

import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.ProfileListFragment;
import de.talnolor.ui.planner.actions.ConnectionOptionsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.OptionDescriptionView;

import es.treenovum.desktop_app.ui.R;

/**
 * Profiles of request options: the options of the request are saved as a profile under its name,
 * listed, applied again and deleted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileStorageTest extends LaunchedAppTest {

    @Test
    public void savedProfileIsAppliedAgainAndDeleted() throws Exception {
        launch();
        activity.selectStack("connection", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        String wheelchair = app.getString(R.string.haf_option_wheelchair);

        // the options: wheelchair on, saved as the profile "Rolling"
        openOptions();
        click(v -> v instanceof CheckBox && wheelchair.contentEquals(((CheckBox) v).getText()));
        click(v -> v.getId() == R.id.button_profile_save);
        // The condition never holds, so settle runs its whole span and lets the name dialog
        // appear.
        settle(() -> false, 300);
        ((EditText) find(root(), v -> v instanceof EditText && v.isShown())).setText("Rolling");
        click(v -> v.getId() == R.id.profile_new_button_create);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        // Creating the profile makes it the active one, and the request takes its option.
        assertEquals("Rolling", ProfileStorage.getInstance().getActiveProfile().getName());
        assertTrue(ProfileStorage.getInstance().getActiveProfile().getRequestParams().getBooleanOption("wheelchair"));
        assertTrue(request().getRequest().getBooleanOption("wheelchair"));

        // reset: the options and the active profile are cleared; the profile picked from the list brings them back
        click(v -> v instanceof ImageButton && isIn(v, OptionDescriptionView.class));
        assertNull(ProfileStorage.getInstance().getActiveProfile());
        assertFalse(request().getRequest().getBooleanOption("wheelchair"));
        openOptions();
        click(v -> v.getId() == R.id.button_profile_select);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ProfileListFragment
                && texts(activity.getCurrentScreen().getView()).contains("Rolling")));
        shot("profile-list");
        // List rows carry their Profile as the R.id.tag_profile tag, and the row is matched by the
        // profile's name.
        click(v -> v.getTag(R.id.tag_profile) instanceof Profile && "Rolling".equals(((Profile) v.getTag(R.id.tag_profile)).getName()));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment));
        CheckBox box = (CheckBox) find(root(), v -> v instanceof CheckBox && wheelchair.contentEquals(((CheckBox) v).getText()));
        assertTrue(box.isChecked());
        assertTrue(texts(root()).contains("Rolling"));
        shot("profile-applied");
        // one reset in the toolbar's menu, though the options were attached again
        Menu menu = find(activity.getWindow().getDecorView(), Toolbar.class).getMenu();
        // Counts the toolbar items titled with the reset text; a duplicate would show as a count
        // above one.
        int resets = 0;
        for (int i = 0; i < menu.size(); i++) {
            resets += app.getString(R.string.haf_reset).contentEquals(menu.getItem(i).getTitle()) ? 1 : 0;
        }
        assertEquals(1, resets);
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        assertTrue(request().getRequest().getBooleanOption("wheelchair"));

        // a long press on the profile in the list, and yes: it is gone
        openOptions();
        click(v -> v.getId() == R.id.button_profile_select);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ProfileListFragment));
        find(root(), v -> v.getTag(R.id.tag_profile) instanceof Profile && "Rolling".equals(((Profile) v.getTag(R.id.tag_profile)).getName()))
                .performLongClick();
        // The positive button confirms the deletion, which removes the profile from storage at
        // once.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ProfileStorage.getInstance().containsProfile("Rolling"));
        assertTrue(settle(() -> !texts(activity.getCurrentScreen().getView()).contains("Rolling")));
        shot("profile-deleted");
    }

    /** The options of the toolbar's menu. */
    private void openOptions() {
        // chooseAction is retried until the options action can be chosen.
        assertTrue(settle(() -> chooseAction(app.getString(R.string.haf_options))));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment && activity.getCurrentScreen().getView() != null));
    }

    private void shot(String name) throws Exception {
        // Drawable state transitions are jumped to their end, so the screenshot shows final
        // states.
        root().jumpDrawablesToCurrentState();
        screenshot(root(), name);
    }

    private static boolean isIn(View v, Class<?> type) {
        // Climbs the parents until one is of the type; the first parent that is not a view group
        // ends the walk with false.
        for (Object p = v.getParent(); p != null; p = ((ViewGroup) p).getParent()) {
            if (type.isInstance(p)) return true;
            if (!(p instanceof ViewGroup)) return false;
        }
        return false;
    }

    private ConnectionRequestScreen request() {
        return (ConnectionRequestScreen) activity.getCurrentScreen();
    }

    private void click(Predicate<View> test) {
        // Fails the test if nothing matches.
        View v = find(root(), test);
        assertNotNull(v);
        v.performClick();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Checks the view before its children in depth-first order and skips no hidden views, so
     * callers add isShown where hidden copies exist.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
