/*
 * Builds TalnolorApp from a launcher intent for a returning user, waits for the home fragment, and
 * checks that all 8 modules are counted and laid out. It then opens the home editor and hides the
 * module at position 1. Back followed by Yes discards the change, leaving the stored module config
 * unchanged. It repeats the edit and confirms it with the Done menu item, after which the home
 * shows 7 modules and SIMPLE_SEARCH is stored as inactive. The class extends AppTest and brings
 * its own settle.
 */
package de.talnolor.home.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeModuleConfig;
import de.talnolor.home.view.EditorItemViewHolder;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;

public class HomeFragmentTest extends AppTest {
    /**
     * Polls up to 400 times, sleeping 50 ms and then running the main looper's pending tasks, so
     * it waits at most about 20 seconds. It returns silently even if done never becomes true, so
     * callers assert afterwards where it matters.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> names(List<HomeModule> modules) {
        List<String> names = new ArrayList<>();
        for (HomeModule module : modules) {
            names.add(module.getName());
        }
        return names;
    }

    /** Opens the home editor and hides the second module, the search. */
    private static HomeScreenEditor editAndHideSecondModule(TalnolorApp activity, HomeFragment home) throws InterruptedException {
        // The edit button lives inside the home view; waiting for a non-null editor view lets the
        // list below be found.
        home.getView().findViewById(R.id.view_home_module_edit_home_screen).performClick();
        settle(() -> activity.getCurrentScreen() instanceof HomeScreenEditor && activity.getCurrentScreen().getView() != null);
        HomeScreenEditor editor = (HomeScreenEditor) activity.getCurrentScreen();
        RecyclerView list = find(editor.getView(), RecyclerView.class);
        // The view holder for position 1 exists only once the list has bound it, so the click
        // waits for that.
        settle(() -> list.findViewHolderForAdapterPosition(1) != null);
        ((EditorItemViewHolder) list.findViewHolderForAdapterPosition(1)).moduleAddRemoveView.performClick();
        return editor;
    }

    @Test
    public void homeShowsModulesAndEditorHidesOne() throws Exception {
        returningUser();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, TalnolorApp.class);
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        settle(() -> activity.getCurrentScreen() instanceof HomeFragment);
        HomeFragment home = (HomeFragment) activity.getCurrentScreen();
        // Adapter count and laid-out children both being 8 shows that every module was rendered,
        // not just counted.
        assertEquals(8, home.adapter.getCount());
        assertEquals(8, ((android.view.ViewGroup) home.getView().findViewById(R.id.home_list)).getChildCount());

        // Back after a change asks whether to discard it; Yes leaves the home as it was
        editAndHideSecondModule(activity, home);
        activity.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard the changes to your home screen?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // Yes discards the pending change and returns to the same fragment instance.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> activity.getCurrentScreen() == home);
        assertTrue(activity.getCurrentScreen() == home);
        // A fresh HomeModuleConfig reads the stored setting, showing that the discarded edit was
        // not saved.
        assertTrue(names(new HomeModuleConfig(app).getActiveModules()).contains("SIMPLE_SEARCH"));

        HomeScreenEditor editor = editAndHideSecondModule(activity, home);

        RoboMenu menu = new RoboMenu(activity);
        editor.populateMenu(activity, menu);
        // Stays null if no item has the Done title; otherwise the last matching item is kept.
        MenuItem done = null;
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(R.string.haf_action_done).equals(String.valueOf(menu.getItem(i).getTitle()))) {
                done = menu.getItem(i);
            }
        }
        // A true result means the editor handled Done itself.
        assertTrue(editor.onOptionsItemSelected(done));
        settle(() -> activity.getCurrentScreen() == home);
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() == home);
        // One module fewer than the 8 at the start: the hidden one is gone from the adapter.
        assertEquals(7, home.adapter.getCount());
        List<String> active = names(new HomeModuleConfig(app).getActiveModules());
        assertFalse(active.contains("SIMPLE_SEARCH"));
        // The hidden module moves to the inactive list rather than being dropped.
        assertTrue(names(new HomeModuleConfig(app).getInactiveModules()).contains("SIMPLE_SEARCH"));
    }
}
