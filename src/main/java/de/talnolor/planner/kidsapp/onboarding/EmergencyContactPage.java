/*
 * Onboarding page for entering one emergency contact. Its page state is the edit model taken from
 * the shared contact view models. The view is inflated, given its name and phone hints, and bound
 * only once, then reused. Photo, name and phone views follow edit-model LiveData under the
 * fragment's lifecycle. The contact list is observed so that its first entry is loaded into the
 * edit model. onNext saves the contact before advancing.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.talnolor.emergencycontact.ContactEditor;
import de.talnolor.emergencycontact.EmergencyContactViewModels;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.livedata.DataBinding;

import es.treenovum.desktop_app.ui.R;

public class EmergencyContactPage extends OnboardingPage {

    private View contactsView;

    final Fragment fragment;

    final EmergencyContactViewModels contactsController;

    /**
     * The contact editor is kept for the page's click handling. It is built over the same view
     * models as contactsController.
     */
    final ContactEditor emergencyContacts;

    EmergencyContactPage(@NonNull Context context, @NonNull Fragment fragment,
                         @NonNull EmergencyContactViewModels controller,
                         @NonNull ContactEditor contactEditor) {
        super(context);
        this.fragment = fragment;
        this.contactsController = controller;
        this.emergencyContacts = contactEditor;
    }

    @Override
    public PageState getState() {
        return contactsController.getEditModel();
    }

    @Override
    public View createView(ViewGroup container) {

        // The view is cached, so later calls return the same view without adding observers again.
        // A call with a different container still gets this first view.
        if (contactsView == null) {
            contactsView = LayoutInflater.from(context).inflate(R.layout.haf_view_kidsapp_onboarding_page_help_contacts, container, false);
            ErasableEditText nameInput = contactsView.findViewById(R.id.emergency_contact_input_name);
            nameInput.setEditTextHint(R.string.haf_kids_onboarding_hint_contact_name);
            ErasableEditText phoneNumberInput = contactsView.findViewById(R.id.emergency_contact_input_phonenumber);
            phoneNumberInput.setEditTextHint(R.string.haf_kids_onboarding_hint_contact_phone);
            bindClickListener();
            bindData();
        }
        return contactsView;
    }

    private void bindData() {
        // Every binding uses the fragment as lifecycle owner, so the views only receive updates
        // while that lifecycle is active.
        DataBinding.bindDrawable(fragment, (ImageView) contactsView.findViewById(R.id.emergency_contact_image_photo), contactsController.getEditModel().getPhoto());
        DataBinding.bindErasableText(fragment, (ErasableEditText) contactsView.findViewById(R.id.emergency_contact_input_name), contactsController.getEditModel().getName());
        DataBinding.bindErasableText(fragment, (ErasableEditText) contactsView.findViewById(R.id.emergency_contact_input_phonenumber), contactsController.getEditModel().getPhone());
        // ContactsChangedObserver loads the first stored contact into the edit model, or null when
        // there is none.
        contactsController.getEditModel().getContacts().observe(fragment, new ContactsChangedObserver(this));
    }

    private void bindClickListener() {
        // The photo container's click goes to ContactPhotoClickListener, which receives this page
        // and so can reach its controller and editor.
        contactsView.findViewById(R.id.emergency_contact_photo_container).setOnClickListener(new ContactPhotoClickListener(this));
    }

    @Override
    public void onNext(@NonNull Runnable goNext) {
        // The save runs before goNext, so the next page is shown only after saveContact returns.
        contactsController.getEditModel().saveContact();
        goNext.run();
    }
}
