/*
 * Computes whether the edit screen's save action is enabled from name, phone and photo. Each
 * input's observer updates a valid flag and a changed flag, and updateValue combines them.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.MediatorLiveData;

class InputCompleteMediator extends MediatorLiveData<Boolean> {

    final EditViewModel editModel;
    /**
     * Changed flags are true when there is no stored contact or when the input differs from the
     * stored value.
     */
    boolean nameChanged;
    boolean phoneChanged;
    boolean photoChanged;
    boolean nameValid;
    boolean phoneValid;
    boolean photoValid;

    InputCompleteMediator(EditViewModel editModel) {
        super();

        this.editModel = editModel;
        addSource(editModel.nameData, new NameValidityObserver(this, editModel));

        addSource(editModel.phoneData, new PhoneValidityObserver(this, editModel));

        addSource(editModel.photoData, new PhotoValidityObserver(this, editModel));
    }

    /**
     * Example: an edited contact whose valid inputs all equal the stored ones gives false;
     * changing only the phone gives true.
     */
    void updateValue() {
        setValue(nameValid && phoneValid && photoValid && (nameChanged || phoneChanged || photoChanged));
    }
}
