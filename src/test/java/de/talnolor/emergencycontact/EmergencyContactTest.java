/*
 * Robolectric tests, drawn with native graphics at a fixed screen size, for the emergency
 * contacts. The first test adds two contacts through the edit screen, checks that both are listed,
 * deletes one, and checks that a separately built GetHelpActivity shows the one left. The second
 * opens the help screen from the contacts screen's menu. It checks that SMS stays disabled until a
 * GPS position is simulated, then that the call and SMS intents carry the number, with the SMS
 * text holding the coordinates. The helpers chain: add opens the form and calls fill, which saves
 * and waits for the overview; delete opens a row and confirms the dialog.
 */
package de.talnolor.emergencycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import de.talnolor.emergencycontact.edit.ContactEditFragment;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.emergencycontact.overview.EmergencyContactOverviewFragment;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.EmergencyContactDatabase;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.positioning.RequestManager;
import de.talnolor.ui.view.ErasableEditText;
import es.treenovum.desktop_app.ui.R;

/**
 * Native drawing plus the fixed qualifiers give the screenshots a real rendering at a fixed
 * 360x640 dp size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmergencyContactTest extends LaunchedAppTest {

    /** The contacts and their database are one per process; each test's application is new. */
    @Before
    public void openContacts() {
        // Without clearing these statics, the repository and database built for an earlier test's
        // application would be reused here.
        ReflectionHelpers.setStaticField(EmergencyContactRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(EmergencyContactDatabase.class, "instance", null);
    }

    /**
     * Looks only inside the current screen's view, so it works while the overview is shown;
     * getChildCount counts laid-out rows, not stored contacts.
     */
    private RecyclerView list() {
        return activity.getCurrentScreen().getView().findViewById(R.id.emergency_contact_list);
    }

    private void openNewContact() {
        activity.findViewById(R.id.emergency_contact_fab_add).performClick();
        // The result of settle is not checked; if the form never opens, the next findViewById call
        // fails instead.
        settle(() -> activity.getCurrentScreen() instanceof ContactEditFragment);
    }

    private void add(String name, String phone) {
        openNewContact();
        fill(name, phone);
    }

    /**
     * Expects the edit form to be open already; after saving it waits until the overview is the
     * current screen again.
     */
    private void fill(String name, String phone) {
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_name)).getEditText().setText(name);
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_phonenumber)).getEditText().setText(phone);
        // The condition is never met, so this waits out the whole limit of 200 passed to it before
        // save is pressed.
        settle(() -> false, 200);
        activity.findViewById(R.id.emergency_contact_button_save).performClick();
        settle(() -> activity.getCurrentScreen() instanceof EmergencyContactOverviewFragment);
    }

    private void delete(int row) {
        // row indexes the on-screen children of the list, so 1 is the second visible row.
        list().getChildAt(row).performClick();
        settle(() -> activity.getCurrentScreen() instanceof ContactEditFragment);
        activity.findViewById(R.id.emergency_contact_button_delete).performClick();
        // Confirms the deletion question with Yes.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void contactsAreAddedListedAndDeleted() throws Exception {
        launch();
        selectStack("emergency_contacts");
        // the new contact's fields tell what goes in them
        openNewContact();
        assertEquals(activity.getString(R.string.haf_kids_onboarding_hint_contact_name),
                ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_name)).getEditText().getHint().toString());
        assertEquals(activity.getString(R.string.haf_kids_onboarding_hint_contact_phone),
                ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_phonenumber)).getEditText().getHint().toString());
        screenshot(activity.getWindow().getDecorView(), "emergency-contact-new");
        // Fills the form opened above for "Oma"; add then opens a second form for "Opa".
        fill("Oma", "0123456789");
        add("Opa", "0987654321");
        settle(() -> list().getChildCount() == 2);
        assertEquals(2, list().getChildCount());
        // Checks both names and Opa's number; on failure the message lists every text shown.
        assertTrue(texts(list()).toString(), texts(list()).containsAll(java.util.Arrays.asList("Oma", "Opa", "0987654321")));

        delete(1);
        // The overview is reopened after the delete, so both the screen and the row count are
        // polled.
        settle(() -> activity.getCurrentScreen() instanceof EmergencyContactOverviewFragment && list().getChildCount() == 1);
        assertEquals(1, list().getChildCount());

        // Built on its own, this activity must still read the one stored contact left, because the
        // repository is shared within the process.
        GetHelpActivity help = Robolectric.buildActivity(GetHelpActivity.class).setup().get();
        RecyclerView helpList = help.findViewById(R.id.emergency_contact_list);
        settle(() -> helpList.getAdapter().getItemCount() == 1);
        assertEquals(1, helpList.getAdapter().getItemCount());
        help.finish();
    }

    @Test
    public void getHelpCallsAndTextsAContact() throws Exception {
        startTimetableServer();
        // the position loader is one per process; this test's application is new
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        // The position loader is reset and GPS is enabled before launch, so the help screen asks
        // for a position on a working provider.
        returningUser();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        launch();
        openMenuEntry(activity.getString(R.string.haf_title_emergency_contacts));
        add("Oma", "0123 456789");

        // the screen's menu: Emergency call
        RoboMenu menu = new RoboMenu(activity);
        // Fills a RoboMenu as the options menu would be filled, and selects each item titled with
        // the emergency-call string; contentEquals compares it with the CharSequence title.
        activity.getCurrentScreen().populateMenu(activity, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(R.string.haf_action_dial_emergency).contentEquals(menu.getItem(i).getTitle())) {
                activity.getCurrentScreen().onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Robolectric records the started intent without running it, so the activity is built from
        // that intent by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetHelpActivity.class.getName(), started.getComponent().getClassName());
        GetHelpActivity help = Robolectric.buildActivity(GetHelpActivity.class, started).setup().get();

        // without a position there is no message to text: the SMS button stays off
        RecyclerView helpList = help.findViewById(R.id.emergency_contact_list);
        assertTrue(settle(() -> helpList.getChildCount() == 1));
        View smsButton = helpList.getChildAt(0).findViewById(R.id.emergency_contact_button_sms);
        assertTrue(!smsButton.isEnabled());

        // the device is at Talheim Markt
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1105);
        here.setLongitude(8.6820);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        // The fix is simulated again on every poll until the row's SMS button turns on, with a
        // limit of 10000 passed to settle.
        assertTrue(settle(() -> {
            shadowOf(locations).simulateLocation(here);
            return helpList.getChildCount() == 1
                    && helpList.getChildAt(0).findViewById(R.id.emergency_contact_button_sms).isEnabled();
        }, 10000));
        View row = helpList.getChildAt(0);
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("Oma", "0123 456789")));
        // Read before the clicks so it can be compared with the SMS body below.
        String message = ((TextView) help.findViewById(R.id.emergency_text_message)).getText().toString();
        screenshot(help.getWindow().getDecorView(), "get-help");

        row.findViewById(R.id.emergency_contact_button_call).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Uri.encode turns the space into %20, so the expected data is tel:0123%20456789.
        assertEquals(Uri.parse("tel:" + Uri.encode("0123 456789")), call.getData());

        row.findViewById(R.id.emergency_contact_button_sms).performClick();
        Intent sms = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // smsto is compared as a string, with the same encoding of the space.
        assertEquals("smsto:" + Uri.encode("0123 456789"), sms.getData().toString());
        assertEquals(message, sms.getStringExtra("sms_body"));
        // the position, as the place found there names it
        assertTrue(message, message.contains("50.11050, 8.68200"));
        help.finish();
    }
}
