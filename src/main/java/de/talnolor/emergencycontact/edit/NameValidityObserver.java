/*
 * Updates the save mediator's name flags on every name change and then recomputes the save state.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class NameValidityObserver implements Observer<String> {

    final InputCompleteMediator mediator;
    final EditViewModel editModel;

    NameValidityObserver(InputCompleteMediator mediator, EditViewModel editModel) {
        this.mediator = mediator;
        this.editModel = editModel;
    }

    public void onNameChanged(@Nullable String name) {
        mediator.nameValid = mediator.editModel.isNotEmpty(name);
        // Compares with equals against the stored name; for a new contact any value counts as
        // changed, including "".
        mediator.nameChanged = mediator.editModel.storedContact == null || !mediator.editModel.storedContact.getName().equals(name);
        mediator.updateValue();
    }

    @Override
    public void onChanged(@Nullable String value) {
        onNameChanged(value);
    }
}
