/*
 * Walks a new kids app user through the onboarding screens from launch to the home screen, page by
 * page. The steps are a denied then granted location permission, an emergency helper with a photo
 * source menu, an avatar picked from a grid, and two take-me-there places chosen through the
 * location search. Page moves go through next, which presses the pager's Next button and waits for
 * the expected page index. Each place goes through place, which round-trips through the location
 * search screen. Once the onboarding is closed, the stored contact, places, avatar and onboarded
 * flag are read back from their own stores.
 */
package de.talnolor.planner.kidsapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import de.talnolor.app.AppPreferences;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.planner.kidsapp.avatar.AvatarEditFragment;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarSelectionFragment;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.ListResult;
import es.treenovum.desktop_app.ui.R;

/**
 * A new user of the kids app, from the app's start: the onboarding asks for the location, a
 * helper, an avatar (chosen in the avatar grid), home and a favourite place, and ends.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnboardingFragmentTest extends LaunchedAppTest {

    @Before
    public void startServer() throws Exception {
        // The location search in place needs the timetable server, so it is started before every
        // test.
        startTimetableServer();
    }

    private OnboardingFragment onboarding() {
        // Casts the current screen, so it is only valid while the onboarding is showing.
        return (OnboardingFragment) activity.getCurrentScreen();
    }

    private void next(int page) {
        activity.findViewById(R.id.button_next_item).performClick();
        // Both the screen type and the exact page index must hold, so a Next press that does
        // nothing fails the settle.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof OnboardingFragment && onboarding().pager.getCurrentItem() == page));
    }

    /** Types the name and picks the location of a take-me-there page from the location search. */
    private void place(String name, String query, String station) {
        // The page's view is made from the entry of pages at the pager's current position, and the
        // name goes into it before the location search opens.
        View page = onboarding().pages.get(onboarding().pager.getCurrentItem()).createView(null);
        ((ErasableEditText) page.findViewById(R.id.input_takemethere_name)).getEditText().setText(name);
        page.findViewById(R.id.button_takemethere_location).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.findViewById(R.id.input_location_name) != null));
        ((EditText) activity.findViewById(R.id.input_location_name)).setText(query);
        assertTrue(settle(() -> findText(activity.getCurrentScreen().getView(), station) != null));
        View row = findText(activity.getCurrentScreen().getView(), station);
        // The matched text view itself is usually not clickable, so the loop climbs to the first
        // clickable ancestor, which is the search result row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Back on the onboarding, the page must show the chosen station and Next must be enabled,
        // since a place needs both a name and a location.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof OnboardingFragment
                && texts(page).contains(station) && activity.findViewById(R.id.button_next_item).isEnabled()));
    }

    /** The user's answer in the system's permission dialog. */
    private void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same result, and the request code and names are
        // passed back unchanged, as the system dialog would report them.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static View findText(View view, String text) {
        // Views that are not visible end the search of their subtree, so hidden text never
        // matches.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // well; the first match in depth-first order is returned.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void onboardingRunsToItsEndWithAChosenAvatar() throws Exception {
        launch();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof OnboardingFragment && onboarding().getView() != null));

        // the location: denied in the system's dialog, the page stays and points to the app's settings
        activity.findViewById(R.id.button_next_item).performClick();
        // Pressing Next on the first page requests the location permission, and a denial leads to
        // a dialog pointing to the settings.
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertTrue(settle(() -> shownDialogWith(activity.getString(R.string.haf_kids_onboarding_allow_locations_in_settings)) != null));
        ((android.app.AlertDialog) shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so settle runs its whole span and gives the button's action
        // time before the started activities are read.
        settle(() -> false, 300);
        Intent settings;
        // Started intents are drained until the app details settings intent turns up; if none
        // does, settings ends null and the assertion fails.
        do {
            settings = shadowOf(activity).getNextStartedActivity();
        } while (settings != null && !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()));
        assertNotNull(settings);
        // After the denial the pager is still on the first page.
        assertEquals(0, onboarding().pager.getCurrentItem());
        // allowed there, Next goes on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.button_next_item).performClick();
        assertTrue(settle(() -> onboarding().pager.getCurrentItem() == 1));

        // a helper: a tap on the photo offers its sources
        View photo = activity.findViewById(R.id.emergency_contact_image_photo);
        int[] at = new int[2];
        // the pager scrolls to the page as the display draws
        assertTrue(settle(() -> {
            showFrame();
            photo.getLocationInWindow(at);
            return showsWithSize(photo) && at[0] >= 0 && at[0] + photo.getWidth() <= activity.getWindow().getDecorView().getWidth();
        }));
        // The centre of the photo in window coordinates is the point for a real tap.
        float x = at[0] + photo.getWidth() / 2f, y = at[1] + photo.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, are sent to the decor view so
        // that normal touch dispatch routes the tap to the photo.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(settle(() -> onboarding().getChildFragmentManager().findFragmentByTag("editContactIconMenu") != null
                && onboarding().getChildFragmentManager().findFragmentByTag("editContactIconMenu").getView() != null));
        // The source menu is a child dialog fragment found by the tag "editContactIconMenu".
        DialogFragment sources = (DialogFragment) onboarding().getChildFragmentManager().findFragmentByTag("editContactIconMenu");
        assertTrue(texts(sources.getView()).containsAll(java.util.Arrays.asList(
                activity.getString(R.string.rentero_btn_profileimage_capture), activity.getString(R.string.rentero_btn_profileimage_pick))));
        screenshot(sources.getDialog().getWindow().getDecorView(), "kids-helper-photo-sources");
        sources.dismiss();
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_name)).getEditText().setText("Mama");
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_phonenumber)).getEditText().setText("0170 1234567");
        // Next is enabled only once both the name and the phone number are filled in.
        assertTrue(settle(() -> activity.findViewById(R.id.button_next_item).isEnabled()));
        next(2);

        // the avatar: its editor, the source menu, the grid
        activity.findViewById(R.id.avatar_picture_container).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof AvatarEditFragment && activity.getCurrentScreen().getView() != null));
        // The edit icon opens a menu fragment tagged "editAvatarIconMenu", and its navigation view
        // holds the choose-avatar action.
        activity.getCurrentScreen().getView().findViewById(R.id.kidsapp_avatar_edit_icon).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen().getChildFragmentManager().findFragmentByTag("editAvatarIconMenu") != null
                && activity.getCurrentScreen().getChildFragmentManager().findFragmentByTag("editAvatarIconMenu").getView() != null));
        NavigationView menu = activity.getCurrentScreen().getChildFragmentManager().findFragmentByTag("editAvatarIconMenu")
                .getView().findViewById(R.id.navigation_view);
        // The menu action is invoked by id, without drawing or tapping the menu.
        menu.getMenu().performIdentifierAction(R.id.kidsapp_action_choose_avatar, 0);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof AvatarSelectionFragment
                && ((RecyclerView) activity.findViewById(R.id.kidsapp_avatar_selection)).getChildCount() == 3));
        RecyclerView grid = activity.findViewById(R.id.kidsapp_avatar_selection);
        // The second of the three grid cells must be laid out with a height before it is clicked.
        assertTrue(grid.getChildAt(1).getHeight() > 0);
        grid.getChildAt(1).performClick();
        // A background on the cell's icon is how the grid shows the selection.
        assertTrue(settle(() -> grid.getChildAt(1).findViewById(R.id.kidsapp_avatar_icon).getBackground() != null));
        screenshot(activity.getWindow().getDecorView(), "kids-avatar-grid");
        activity.findViewById(R.id.kidsapp_button_avatar_confirm).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof AvatarEditFragment && activity.getCurrentScreen().getView() != null));
        activity.getCurrentScreen().getView().findViewById(R.id.kidsapp_avatar_save_button).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof OnboardingFragment && onboarding().pager.getCurrentItem() == 2));
        // A new store over a new repository reads the saved avatar back, so the save is checked in
        // storage and not only on the screen.
        assertEquals("haf_avatar_owl", new AvatarStore(new AvatarRepository(app)).loadAvatar().getName());
        next(3);

        // home and a favourite place
        place("Zuhause", "Markt", "Talheim Markt");
        // The main looper's clock is moved ahead by one second, so delayed work posted on it runs
        // before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "kids-onboarding-home");
        next(4);
        place("Schule", "Ost", "Talheim Ost");
        next(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "kids-onboarding-done");

        activity.findViewById(R.id.button_close).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof HomeFragment));
        LiveData<ListResult<ContactEntity>> contacts = EmergencyContactRepository.getInstance(app).getContacts();
        // An empty observer keeps the LiveData active so that its value is loaded; without one,
        // getValue can stay null.
        contacts.observeForever(list -> { });
        assertTrue(settle(() -> contacts.getValue() != null && contacts.getValue().size() == 1));
        assertEquals("Mama", contacts.getValue().get(0).getName());
        // The places are stored in onboarding order: home first, then the favourite place.
        assertEquals("Zuhause", TakeMeThereManager.getInstance().getItems().get(0).getName());
        assertEquals("Talheim Ost", TakeMeThereManager.getInstance().getItems().get(1).getLocation().getName());
        assertTrue(AppPreferences.getInstance().isKidsAppOnboarded());
    }
}
