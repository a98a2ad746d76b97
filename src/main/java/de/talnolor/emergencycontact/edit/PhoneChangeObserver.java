/*
 * Recomputes the edit model's page-complete flag whenever the phone changes; the new value itself
 * is not used.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class PhoneChangeObserver implements Observer<String> {
    final EditViewModel editModel;

    PhoneChangeObserver(EditViewModel editModel) {
        this.editModel = editModel;
    }

    public void onPhoneChanged(@Nullable String phone) {
        editModel.updateInputComplete();
    }

    @Override
    public void onChanged(@Nullable String phone) {
        onPhoneChanged(phone);
    }
}
