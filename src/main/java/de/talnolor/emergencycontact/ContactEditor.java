/*
 * Drives navigation for the contact edit screen. It loads the shared EditViewModel, pushes
 * ContactEditFragment, and saves or leaves back to the screen the user came from. It also opens
 * the photo menu, whose ImageMenuListener hands picked bitmaps back through setPhoto.
 */
package de.talnolor.emergencycontact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.TalnolorBottomSheetMenu;
import de.talnolor.emergencycontact.edit.ContactEditFragment;
import de.talnolor.emergencycontact.edit.EditViewModel;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class ContactEditor {

    /**
     * Host that provides the context, the screen stack and the dialog services, which
     * ImageMenuListener also reads directly.
     */
    @NonNull
    final TalnolorActivityHost app;

    /**
     * Activity passed to the camera and gallery helpers in ImageMenuListener.
     */
    @NonNull
    final Activity activity;

    @NonNull
    private final EmergencyContactViewModels viewModels;

    public ContactEditor(@NonNull TalnolorActivityHost app, @NonNull Activity context, @NonNull EmergencyContactViewModels viewModels) {
        this.app = app;
        this.activity = context;
        this.viewModels = viewModels;
    }

    /**
     * Loads the contact into the shared edit model before the fragment binds to it; a null contact
     * starts a new entry. returnScreen becomes the screen that save, delete and leave return to.
     */
    public void saveContact(final TalnolorFragment returnScreen, final ContactEntity existingContact) {
        EditViewModel editModel = viewModels.getEditModel();
        editModel.loadContact(existingContact);
        ContactEditFragment fragment = new ContactEditFragment(returnScreen, this, editModel);
        app.getScreenStack().navigateTo(fragment, returnScreen, 7);
    }

    /**
     * The save happens before navigation, so the edit model still holds the edited values when
     * saveContact reads them.
     */
    public void saveAndExit(final TalnolorFragment returnScreen) {
        EditViewModel editModel = viewModels.getEditModel();
        editModel.saveContact();
        app.getScreenStack().navigateTo(returnScreen, null, 9);
    }

    /**
     * Leaves without saving. DeleteClickListener calls this after a delete.
     */
    public void exitEditor(final TalnolorFragment returnScreen) {
        app.getScreenStack().navigateTo(returnScreen, null, 9);
    }

    public void showImageMenu(FragmentManager fm){
        TalnolorBottomSheetMenu bottomSheetMenu = new TalnolorBottomSheetMenu(R.menu.haf_emergency_contacts_edit_contact_image_menu, new ImageMenuListener(this));
        bottomSheetMenu.show(fm, "editContactIconMenu");
    }

    /**
     * A null bitmap is ignored and the current photo is kept. Otherwise it is wrapped as a
     * drawable and posted to the edit model, which re-runs the save-enabled checks.
     */
    void setPhoto(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            EditViewModel editModel = viewModels.getEditModel();
            Drawable drawable = new BitmapDrawable(app.getContext().getResources(), bitmap);
            editModel.setPhoto(drawable);
        }
    }
}
