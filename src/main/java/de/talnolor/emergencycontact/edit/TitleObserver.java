/*
 * Applies the edit model's title resource to ContactEditFragment whenever the title changes.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.utils.livedata.StringResource;

class TitleObserver implements Observer<StringResource> {
    
    final ContactEditFragment fragment;

    TitleObserver(ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null title is ignored and the current title stays.
     */
    public void updateTitle(@Nullable StringResource stringResource) {
        if (stringResource != null) {
            fragment.setTitleRes(stringResource.resId);
        }
    }

    @Override
    public void onChanged(@Nullable StringResource StringResource) {
        updateTitle(StringResource);
    }
}
