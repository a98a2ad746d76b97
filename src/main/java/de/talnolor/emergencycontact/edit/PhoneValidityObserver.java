/*
 * Updates the save mediator's phone flags on every phone change and then recomputes the save
 * state.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class PhoneValidityObserver implements Observer<String> {

    final InputCompleteMediator mediator;
    final EditViewModel editModel;

    PhoneValidityObserver(InputCompleteMediator mediator, EditViewModel editModel) {
        this.mediator = mediator;
        this.editModel = editModel;
    }

    public void onPhoneChanged(@Nullable String phone) {
        mediator.phoneValid = mediator.editModel.isNotEmpty(phone);
        // Uses equals against the stored phone; with no stored contact the phone always counts as
        // changed.
        mediator.phoneChanged = mediator.editModel.storedContact == null || !mediator.editModel.storedContact.getPhone().equals(phone);
        mediator.updateValue();
    }

    @Override
    public void onChanged(@Nullable String value) {
        onPhoneChanged(value);
    }
}
