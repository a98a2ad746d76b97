/*
 * Updates the save mediator's photo flags on every photo change and then recomputes the save
 * state.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class PhotoValidityObserver implements Observer<Drawable> {

    final InputCompleteMediator mediator;
    final EditViewModel editModel;

    PhotoValidityObserver(InputCompleteMediator mediator, EditViewModel editModel) {
        this.mediator = mediator;
        this.editModel = editModel;
    }

    public void onPhotoChanged(@Nullable Drawable photo) {
        mediator.photoValid = photo != null;
        // Compares references, not image content, so any new drawable, such as one from setPhoto,
        // counts as a change even if it shows the same picture.
        mediator.photoChanged = mediator.editModel.storedContact == null || mediator.editModel.storedContact.getPhoto() != photo;
        mediator.updateValue();
    }

    @Override
    public void onChanged(@Nullable Drawable value) {
        onPhotoChanged(value);
    }
}
