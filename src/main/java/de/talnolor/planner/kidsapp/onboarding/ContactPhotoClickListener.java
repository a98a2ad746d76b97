package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

/**
 * Offers the sources for the contact's photo.
 */
class ContactPhotoClickListener implements View.OnClickListener {
    final EmergencyContactPage page;

    ContactPhotoClickListener(EmergencyContactPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.emergencyContacts.showImageMenu(page.fragment.getChildFragmentManager());
    }
}
