package de.talnolor.emergencycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.talnolor.emergencycontact.edit.ContactEditFragment;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.emergencycontact.overview.EmergencyContactOverviewFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.view.ErasableEditText;
import es.treenovum.desktop_app.ui.R;

public class EmergencyContactTest extends LaunchedAppTest {

    private RecyclerView list() {
        return activity.getCurrentScreen().getView().findViewById(R.id.emergency_contact_list);
    }

    private void add(String name, String phone) {
        activity.findViewById(R.id.emergency_contact_fab_add).performClick();
        settle(() -> activity.getCurrentScreen() instanceof ContactEditFragment);
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_name)).getEditText().setText(name);
        ((ErasableEditText) activity.findViewById(R.id.emergency_contact_input_phonenumber)).getEditText().setText(phone);
        settle(() -> false, 200);
        activity.findViewById(R.id.emergency_contact_button_save).performClick();
        settle(() -> activity.getCurrentScreen() instanceof EmergencyContactOverviewFragment);
    }

    private void delete(int row) {
        list().getChildAt(row).performClick();
        settle(() -> activity.getCurrentScreen() instanceof ContactEditFragment);
        activity.findViewById(R.id.emergency_contact_button_delete).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void contactsAreAddedListedAndDeleted() {
        launch();
        selectStack("emergency_contacts");
        add("Oma", "0123456789");
        add("Opa", "0987654321");
        settle(() -> list().getChildCount() == 2);
        assertEquals(2, list().getChildCount());
        assertTrue(texts(list()).toString(), texts(list()).containsAll(java.util.Arrays.asList("Oma", "Opa", "0987654321")));

        delete(1);
        settle(() -> activity.getCurrentScreen() instanceof EmergencyContactOverviewFragment && list().getChildCount() == 1);
        assertEquals(1, list().getChildCount());

        GetHelpActivity help = Robolectric.buildActivity(GetHelpActivity.class).setup().get();
        RecyclerView helpList = help.findViewById(R.id.emergency_contact_list);
        settle(() -> helpList.getAdapter().getItemCount() == 1);
        assertEquals(1, helpList.getAdapter().getItemCount());
        help.finish();
    }
}
