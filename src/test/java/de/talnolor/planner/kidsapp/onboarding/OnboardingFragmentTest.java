package de.talnolor.planner.kidsapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.ui.view.ErasableEditText;
import es.treenovum.desktop_app.ui.R;

public class OnboardingFragmentTest extends AppTest {
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onboardingAsksPermissionThenContactThenAvatar() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, TalnolorApp.class)).setup().get();
        // as the start does when the kids app onboarding is enabled (KIDSAPP_ENABLE_ONBOARDING)
        OnboardingFragment onboarding = new OnboardingFragment(activity, null);
        activity.addScreen(onboarding, null, "onboarding", 7);
        settle(() -> onboarding.getView() != null && onboarding.pager.getChildCount() > 0);
        assertEquals(0, onboarding.pager.getCurrentItem());

        onboarding.getView().findViewById(R.id.button_next_item).performClick();
        settle(() -> onboarding.pager.getCurrentItem() == 1);
        assertEquals(1, onboarding.pager.getCurrentItem());

        // the stored contacts (none) arrive first, and fill the fields
        EmergencyContactPage contactPage = (EmergencyContactPage) onboarding.pages.get(1);
        settle(() -> contactPage.contactsController.getEditModel().getContacts().getValue() != null);
        ErasableEditText name = onboarding.getView().findViewById(R.id.emergency_contact_input_name);
        ErasableEditText phone = onboarding.getView().findViewById(R.id.emergency_contact_input_phonenumber);
        name.getEditText().setText("Mama");
        phone.getEditText().setText("0170 1234567");
        settle(() -> onboarding.getView().findViewById(R.id.button_next_item).isEnabled());
        assertTrue(onboarding.getView().findViewById(R.id.button_next_item).isEnabled());
        onboarding.getView().findViewById(R.id.button_next_item).performClick();
        settle(() -> onboarding.pager.getCurrentItem() == 2);
        assertEquals(2, onboarding.pager.getCurrentItem());

        // the avatar page keeps the shown (default) avatar on Next
        AvatarStore avatars = new AvatarStore(new AvatarRepository(app));
        assertFalse(avatars.hasAvatar());
        onboarding.getView().findViewById(R.id.button_next_item).performClick();
        settle(() -> onboarding.pager.getCurrentItem() == 3);
        assertEquals(3, onboarding.pager.getCurrentItem());
        assertTrue(avatars.hasAvatar());
    }
}
