package de.talnolor.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;

import java.util.function.Predicate;

import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.ProfileListFragment;
import de.talnolor.ui.planner.actions.ConnectionOptionsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.OptionDescriptionView;

import es.treenovum.desktop_app.ui.R;

/**
 * Profiles of request options: the options of the request are saved as a profile and applied again.
 */
public class ProfileStorageTest extends LaunchedAppTest {

    @Test
    public void savedProfileIsAppliedAgain() throws Exception {
        launch();
        activity.selectStack("connection", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        String wheelchair = app.getString(R.string.haf_option_wheelchair);

        // the options: wheelchair on, saved as the profile "Rolling"
        click(v -> v instanceof TextView && "Options".contentEquals(((TextView) v).getText()));
        settle(() -> false, 300);
        click(v -> v instanceof CheckBox && wheelchair.contentEquals(((CheckBox) v).getText()));
        click(v -> v.getId() == R.id.button_profile_save);
        settle(() -> false, 300);
        ((EditText) find(root(), v -> v instanceof EditText && v.isShown())).setText("Rolling");
        click(v -> v.getId() == R.id.profile_new_button_create);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        assertEquals("Rolling", ProfileStorage.getInstance().getActiveProfile().getName());
        assertTrue(ProfileStorage.getInstance().getActiveProfile().getRequestParams().getBooleanOption("wheelchair"));
        assertTrue(request().getRequest().getBooleanOption("wheelchair"));

        // reset: the options and the active profile are cleared; the profile picked from the list brings them back
        click(v -> v instanceof ImageButton && isIn(v, OptionDescriptionView.class));
        assertNull(ProfileStorage.getInstance().getActiveProfile());
        assertFalse(request().getRequest().getBooleanOption("wheelchair"));
        click(v -> v instanceof TextView && "Options".contentEquals(((TextView) v).getText()));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment));
        click(v -> v.getId() == R.id.button_profile_select);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ProfileListFragment));
        click(v -> v.getTag(R.id.tag_profile) instanceof Profile && "Rolling".equals(((Profile) v.getTag(R.id.tag_profile)).getName()));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment));
        CheckBox box = (CheckBox) find(root(), v -> v instanceof CheckBox && wheelchair.contentEquals(((CheckBox) v).getText()));
        assertTrue(box.isChecked());
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        assertTrue(request().getRequest().getBooleanOption("wheelchair"));
    }

    private static boolean isIn(View v, Class<?> type) {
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
        View v = find(root(), test);
        assertNotNull(v);
        v.performClick();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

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
