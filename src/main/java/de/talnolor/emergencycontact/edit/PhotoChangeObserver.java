/*
 * Recomputes the edit model's page-complete flag whenever the photo changes; the drawable itself
 * is not used.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class PhotoChangeObserver implements Observer<Drawable> {
    final EditViewModel editModel;

    PhotoChangeObserver(EditViewModel editModel) {
        this.editModel = editModel;
    }

    public void onPhotoChanged(@Nullable Drawable photo) {
        editModel.updateInputComplete();
    }

    @Override
    public void onChanged(@Nullable Drawable drawable) {
        onPhotoChanged(drawable);
    }
}
