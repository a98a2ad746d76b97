/*
 * Recomputes the edit model's page-complete flag whenever the name changes; the new value itself
 * is not used.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class NameChangeObserver implements Observer<String> {

    final EditViewModel editModel;

    NameChangeObserver(EditViewModel editModel) {
        this.editModel = editModel;
    }

    public void onNameChanged(@Nullable String name) {
        editModel.updateInputComplete();
    }

    @Override
    public void onChanged(@Nullable String name) {
        onNameChanged(name);
    }
}
